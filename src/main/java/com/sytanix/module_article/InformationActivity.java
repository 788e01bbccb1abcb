/*
 * Shows a paged list of articles for one channel, with a sliding left menu that shows the channel
 * hierarchy as a tree. onCreate reads the starting channel and title from the intent, wires up
 * views, the sliding menu and listeners, then loads page 1 after a short delay. Pull-to-refresh,
 * scrolling to the end and clicking a tree channel all go through getArticleInfoList. Its
 * callbacks compare the request's page and channel with the shared currentPage and
 * mCurrentChannelCode fields to tell stale responses apart. The channel tree comes from
 * InformationPresenter through responseInformationChannelList, and the tree reports clicks back
 * through onChannelClick.
 */
package com.sytanix.module_article;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.slidingmenu.SlidingMenu;
import com.sytanix.module.common.treeview.MyNodeViewFactory;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.common.treeview.TreeView;
import com.sytanix.module.common.treeview.TreeViewAdapter;
import com.sytanix.module.common.treeview.TreeViewCallBack;
import com.sytanix.module_article.adapter.ArticleItemAdapter;
import com.sytanix.module_article.bean.ArticleInfo;
import com.sytanix.module_article.bean.InformaticaChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/article/InformationActivity")
public class InformationActivity extends BaseActivity implements InformationCallBack, TreeViewCallBack {

    RelativeLayout backRat;
    RelativeLayout searchRat;
    SwipeRefreshLayout infoSrlt;
    RecyclerView infoRv;
    ArticleItemAdapter infoItemAdapter;
    SwipeRefreshLayout info_leftSrlt;
    LinearLayoutManager mLinearLayoutManager;
    private InformationPresenter informationPresenter;

    /**
     * Page number of the most recent request; starts at 1, is reset to 1 by refresh and channel
     * clicks, and grows by one for each load-more.
     */
    private int currentPage = 1;
    /**
     * Channel id sent as CategoryId; replaced by the intent extra and by tree clicks.
     */
    private String mCurrentChannelCode = "";
    private SlidingMenu mLeftMenu;//侧滑菜单
    private RecyclerView left_rlv;
    ImageView noDataIv;
    /**
     * treeNode, treeNode1 and treeNode2 only hold the node currently being built at each tree
     * level inside parseData.
     */
    private TreeNode treeNode;
    private TreeNode treeNode1;
    private TreeNode treeNode2;
    private TreeViewAdapter adapter;
    private TextView info_title;
    private String intent_title;
    private TreeView treeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ARouter.getInstance().inject(this);
        Intent intent=getIntent();
        if(intent!=null){
            // getStringExtra returns null when the extra is absent, and that null replaces the
            // empty default.
            mCurrentChannelCode = intent.getStringExtra("mCurrentChannelCode");
            intent_title=intent.getStringExtra("info_title");
        }
        initViews();
        // Without a title extra, the title text from the layout stays.
        if(!TextUtils.isEmpty(intent_title)){
            info_title.setText(intent_title);
        }
        informationPresenter = new InformationPresenter(this, this);
        // The sliding menu must be set up before initListener, because initPullRefresh puts a
        // listener on info_leftSrlt, which is only looked up here.
        initSlidingMeau();
        initListener();
        loadDatas();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initSlidingMeau() {
        mLeftMenu = (SlidingMenu) findViewById(R.id.info_slidingmenulayout);
        //1获取滑动楼菜单左
        mLeftMenu.setMode(SlidingMenu.LEFT);
        //设置触摸屏幕的模式
        mLeftMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mLeftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        //侧滑菜单View
        mLeftMenu.setMenu(R.layout.info_leftmenu);

        left_rlv = (RecyclerView) findViewById(R.id.info_leftrcyView);
        info_leftSrlt = (SwipeRefreshLayout) findViewById(R.id.info_leftSrlt);
        info_leftSrlt.setColorSchemeColors(Color.RED);
    }

    public void initViews() {
        backRat = findViewById(R.id.backRat);

        noDataIv = findViewById(R.id.noDataIv);
        info_title = (TextView) findViewById(R.id.info_title);
        searchRat = findViewById(R.id.searchRat);
        infoSrlt = findViewById(R.id.infoSrlt);
        infoRv = findViewById(R.id.infoRv);
        //设置进度条的颜色
        infoSrlt.setColorSchemeColors(Color.RED);
        // Posted to the view's queue instead of being called directly; the spinner stays on until
        // the first request's callback clears it, and while it is on, the scroll listener starts
        // no load-more.
        infoSrlt.post(new Runnable() {
            @Override
            public void run() {
                infoSrlt.setRefreshing(true);

            }
        });

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        infoRv.setItemAnimator(new DefaultItemAnimator());
        infoRv.setLayoutManager(mLinearLayoutManager);
        infoItemAdapter = new ArticleItemAdapter(getApplicationContext());
        infoRv.setAdapter(infoItemAdapter);
        // Starts the load-more status at 2, the value each finished successful request sets again;
        // load-more switches it to 0.
        infoItemAdapter.changeMoreStatus(2);
    }

    public void initListener() {
        initPullRefresh();

        initLoadMoreListener();

        searchRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/courses/SearchActivity").withCharSequence("SRARCH_TYPE","information").navigation();
            }
        });

    }

    /**
     * The article list reloads page 1 of the current channel, and the left menu asks for the
     * channel tree again; in this class, that menu refresh is the only place channels are fetched.
     */
    public void initPullRefresh() {
        infoSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Refresh always restarts at page 1, and onSuccess sends page 1 results to
                        // AddHeaderItem instead of AddFooterItem.
                        currentPage = 1;
                        getArticleInfoList(currentPage, mCurrentChannelCode);
                    }
                }, 500);

            }
        });

        info_leftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                informationPresenter.getInformationChannelList();
            }
        });
    }

    private void initLoadMoreListener() {
        infoRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adapter position of the last visible row, updated on every scroll so the idle check
            // can compare it with the item count.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops with the final adapter position visible;
                // for example, with 11 items, position 10 triggers it and position 9 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == infoItemAdapter.getItemCount()) {
                    // No load-more starts while a refresh or the initial load is still running.
                    if (infoSrlt.isRefreshing()) {
                        return;
                    } else {
                        infoItemAdapter.changeMoreStatus(0);
                        // The counter is advanced before the request and is rolled back if the
                        // request fails.
                        currentPage++;
                        getArticleInfoList(currentPage, mCurrentChannelCode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Initial load of currentPage, which is still 1 at this point, posted with a 500 ms delay.
     */
    public void loadDatas() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getArticleInfoList(currentPage, mCurrentChannelCode);
            }
        }, 500);
    }


    /**
     * The parameters are captured as finals, so the callbacks below can compare them with the
     * fields at response time and spot responses that no longer match the screen's state.
     */
    public void getArticleInfoList(final int currentPage, final String CategoryId) {
        Map<String, String> heads = new HashMap<>();
        // String concatenation turns a null sign into the text "null" instead of failing.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("CategoryId", CategoryId);
        params.put("Keyword", "");
        params.put("page", "" + currentPage);
        // Ten articles per page; a later page that comes back empty is taken as the end of the
        // list.
        params.put("Rows", "10");

        //发送网络请求
        OkHttpUtil.Builder().setCacheType(1).build(this).doPostAsync(
                HttpInfo.Builder().setUrl(Contacts.GET_ARTICLE_LIST)
                        .addHeads(heads)
                        .addParams(params).build(), new com.sytanix.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // Any response ends the refresh spinner, including the one started in
                        // initViews.
                        if (infoSrlt.isRefreshing()) {
                            infoSrlt.setRefreshing(false);
                        }
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)) {

                        } else {
                            // A missing Data object or List array makes these calls throw
                            // JSONException, so nothing below runs.
                            JSONObject object = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = object.getJSONArray("List");
                            String data = jsonArray.toString();
                            List<ArticleInfo> list = JsonUitl.stringToList(data, ArticleInfo.class);
                            // Page 1 results go to AddHeaderItem whatever channel they were for.
                            // Later pages are appended only if the channel has not changed since
                            // the request, so a slow page from a channel the user has left is
                            // dropped.
                            if (currentPage == 1) {
                                infoSrlt.setRefreshing(false);
                                infoItemAdapter.AddHeaderItem(list);
                            } else if (TextUtils.equals(CategoryId, mCurrentChannelCode)) {
                                infoItemAdapter.AddFooterItem(list);
                                // An empty later page means there is nothing more to load, so a
                                // toast tells the user.
                                if (list.size() == 0) {
                                    infoItemAdapter.changeMoreStatus(2);
                                    showToast("数据已加载完毕");
                                }
                            }
                            infoItemAdapter.changeMoreStatus(2);
                            // The item count minus one is passed, so an adapter reporting a single
                            // item counts as empty and the no-data image is shown.
                            setEmptyNoData(infoRv, noDataIv, infoItemAdapter.getItemCount() - 1);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        if (infoSrlt.isRefreshing()) {
                            infoSrlt.setRefreshing(false);
                        }
                        showToast(info.getRetDetail());
                        // Rolls back the load-more increment only for a later page when no refresh
                        // or channel click has reset the page since. For example, with the field
                        // at 3 and the page 3 request failing, the field becomes 2; a field
                        // already reset to 1 is left alone.
                        if (currentPage > 1 && currentPage == InformationActivity.this.currentPage) {
                            InformationActivity.this.currentPage--;
                        }
                        setEmptyNoData(infoRv, noDataIv, infoItemAdapter.getItemCount() - 1);
                    }
                });


    }


    /**
     * Count 0 hides the list and shows the no-data image; any other count shows the list and hides
     * the image.
     */
    public void setEmptyNoData(RecyclerView recyclerView, ImageView imageView, int count) {
        if (count == 0) {
            recyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

        }
    }


    @Override
    public void responseInformationList(List<ArticleInfo> informationBeanList) {

    }

    @Override
    public void responseInformationChannelList(List<InformaticaChannelBean> informationBeanList) {
        // Stops the menu's refresh spinner; the presenter calls this only after a successful
        // channel response whose Type is not 401.
        if (info_leftSrlt.isRefreshing()) {
            info_leftSrlt.setRefreshing(false);
        }
        if (informationBeanList != null) {
            parseData(informationBeanList);
        }
    }

    /**
     * Builds a tree of at most three levels from a flat list linked by parent id. Items with
     * parent id 0 become top nodes, items whose parent id matches a top node's id become level 1,
     * and items matching a level 1 id become level 2. For example, ids 5 (parent 0), 7 (parent 5)
     * and 9 (parent 7) give 5 > 7 > 9, while an item 11 with parent 9 is never placed. Each level
     * scans the whole list, so the work grows with the cube of its size.
     */
    private void parseData(List<InformaticaChannelBean> list) {
        TreeNode treeRoot = TreeNode.root();
        for (int i = 0; i < list.size(); i++) {
            InformaticaChannelBean informaticaChannelBean = list.get(i);
            int level = informaticaChannelBean.getParentId();
            if (level == 0) {
                treeNode = new TreeNode(new String(informaticaChannelBean.getName()));
                treeNode.setChannelId(informaticaChannelBean.getId());
                treeNode.setLevel(0);
                for (int j = 0; j < list.size(); j++) {
                    int leavel1 = informaticaChannelBean.getId();
                    InformaticaChannelBean informaticaChannelBean1 = list.get(j);
                    if (informaticaChannelBean1.getParentId() == leavel1) {
                        treeNode1 = new TreeNode(new String(new String(informaticaChannelBean1.getName())));
                        treeNode1.setChannelId(informaticaChannelBean1.getId());
                        treeNode1.setLevel(1);
                        for (int k = 0; k < list.size(); k++) {
                            int leavel2 = informaticaChannelBean1.getId();
                            InformaticaChannelBean informaticaChannelBean2 = list.get(k);
                            if (informaticaChannelBean2.getParentId() == leavel2) {
                                treeNode2 = new TreeNode(new String(new String(informaticaChannelBean2.getName())));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(informaticaChannelBean2.getId());
                                // Children keep the order they have in the list.
                                treeNode1.addChild(treeNode2);
                            }
                        }
                        treeNode.addChild(treeNode1);
                    }
                }

                treeRoot.addChild(treeNode);
            }
        }

        // A new TreeView and adapter are built on each channel response, replacing the previous
        // tree in the menu list.
        MyNodeViewFactory myNodeViewFactory=new MyNodeViewFactory();
        treeView = new TreeView(treeRoot, this, myNodeViewFactory);
        left_rlv.setMotionEventSplittingEnabled(false);
        left_rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TreeViewAdapter(this, treeRoot, myNodeViewFactory, this);
        adapter.setTreeView(treeView);
        left_rlv.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode treeNode) {
        // The int channel id becomes the string sent as CategoryId, and page 1 of the new channel
        // is requested. Later pages of the old channel that arrive afterwards are dropped by the
        // channel check in onSuccess.
        mCurrentChannelCode = "" + treeNode.getChannelId();
        currentPage = 1;
        getArticleInfoList(currentPage, mCurrentChannelCode);
    }
}
