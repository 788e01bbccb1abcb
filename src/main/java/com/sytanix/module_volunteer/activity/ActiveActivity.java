/*
 * Shows a paged, filterable list of volunteer activities, grouped into tabs by activity type. On
 * creation it asks ActivePresenter for the type list. GetActiveTypes then builds one tab per type
 * and requests the first page. Later requests come from tab changes, the status popup,
 * pull-to-refresh and upward swipes. Every request passes the shared channelId, currentPage and
 * status fields, so whichever control changed them last decides the query. The presenter reports
 * back through the ActiveRequestCallBack methods, which replace or extend the ActiveAdapter items,
 * or roll back currentPage on failure.
 */
package com.sytanix.module_volunteer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.widget.SpacesItemDecoration;
import com.sytanix.module.common.widget.TopMiddlePopup;
import com.sytanix.module.common.xtablayoutview.XTabLayout;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.adapter.ActiveAdapter;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.bean.ActiviteType;
import com.sytanix.module_volunteer.contract.ActiveRequestCallBack;
import com.sytanix.module_volunteer.presenter.ActivePresenter;
import com.sytanix.module_volunteer.widget.ActiveItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter callback and the refresh, load-more and touch listeners, so one
 * instance drives every list update.
 */
@Route(path = "/volunteer/ActiveActivity")
public class ActiveActivity extends BaseActivity implements ActiveRequestCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private RelativeLayout activeBackRat;
    XTabLayout tabLayout;
    private RelativeLayout headRat;//顶部标题部分
    private LinearLayout activeScreenLat;
    public LinearLayout submitActiveLat;



    private List<String> tabTitles = new ArrayList<>();
    private EasyRecyclerView mActiveRecyclerView;
    private ActiveAdapter activeAdapter;


    private ActivePresenter activePresenter;
    private ImageView activeNoDataIv;
    /**
     * 1-based page index. It is reset to 1 by refresh, tab and filter changes, raised by load-more
     * and lowered again when a later page fails.
     */
    private int currentPage;
    /**
     * Status filter code sent with every list request; "-1" is the default before any popup
     * choice.
     */
    private String status = "-1";
    String type;
    /**
     * 弹出的Popupwindow的宽度和高度
     */
    public int screenW, screenH;
    /**
     * Index of the tab selected first, read from the "tabLayout" intent extra with a default of 0;
     * it must be below the number of types returned.
     */
    int mtabLayout;
    /**
     * Type key sent with list requests; it starts from the "TypeId" extra and is replaced by the
     * selected tab's href.
     */
    private String channelId;
    /**
     * 包含筛选内容的对象
     */
    private TopMiddlePopup middlePopup = null;


    /**
     * 每一个筛选项的选择事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the chosen label to the code the list request expects. Position 1 yields "3",
            // position 2 yields "1" and position 3 yields "2"; position 0 or any other label
            // yields "-1".
            String itemName = getItemsName().get(position);
            if (itemName.equals("进行中")) {
                status = "1";
            } else if (itemName.equals("未开始")) {
                status = "3";
            } else if (itemName.equals("已结束")) {
                status = "2";
            } else {
                status = "-1";
            }
            //设置显示当前选择的项
            middlePopup.selectIndexAndDisimess(position);
            // A new filter restarts from the first page and keeps the current channel.
            currentPage = 1;
            activePresenter.getActiveListRequest(channelId, currentPage, status);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        activePresenter = new ActivePresenter(ActiveActivity.this, this);
        currentPage = 1;
        activePresenter.getActiveTypeRequest();

        // Only the three recognised TYPE values read TypeId and the tab index from the intent; any
        // other or missing TYPE leaves channelId null and mtabLayout 0.
        if(getIntent()!=null){
            type=getIntent().getStringExtra("TYPE");
            if(type!=null){
                if(type.equals("Communityactivities")){
                    mtabLayout=getIntent().getIntExtra("tabLayout",0);
                        channelId = getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }else if(type.equals("partyday")){
                        mtabLayout=getIntent().getIntExtra("tabLayout",0);
                    channelId = getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }else if(type.equals("ActivityRegistration")){
                        mtabLayout=getIntent().getIntExtra("tabLayout",0);
                    channelId = getIntent().getStringExtra("TypeId");
                    Log.e("sx","TypeId为"+channelId+"mtabLayout 为"+mtabLayout);
                }


            }


        }

        // Screen size must be read before setPopup, because the popup is built with screenW and
        // screenH.
        initViews();
        //获得屏幕宽和高的像素值
        getScreenPixels();
        //初始化PopupWindow
        setPopup(2);


    }

    /**
     * Builds a new list on each call; its order fixes the positions that onItemClick maps to
     * status codes, so the two must stay in step.
     */
    private ArrayList<String> getItemsName() {
        ArrayList<String> items = new ArrayList<String>();
        items.add("全部");
        items.add("未开始");
        items.add("进行中");
        items.add("已结束");
        return items;

    }

    /**
     * 初始化PopupWindow
     */
    private void setPopup(int style) {
        //初始化
        middlePopup = new TopMiddlePopup(this, screenW, screenH, onItemClickListener, getItemsName(), style);
    }

    public void getScreenPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenW = displayMetrics.widthPixels;
        screenH = displayMetrics.heightPixels;
    }


    public void initViews() {
        activeNoDataIv = (ImageView) findViewById(R.id.activeNoDataIv);
        headRat = (RelativeLayout) findViewById(R.id.headRat);
        submitActiveLat=(LinearLayout)findViewById(R.id.submitActiveLat);
        activeScreenLat = (LinearLayout) findViewById(R.id.activeScreenLat);
        tabLayout = (XTabLayout) findViewById(R.id.active_flg_tabs);
        activeBackRat = (RelativeLayout) findViewById(R.id.activeBackRat);
        mActiveRecyclerView = (EasyRecyclerView) findViewById(R.id.active_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        mActiveRecyclerView.setLayoutManager(manager);
        // Item spacing of 10 dp, converted to pixels; the SpacesItemDecoration added below stacks
        // on top of it, so both spacings apply.
        mActiveRecyclerView.addItemDecoration(new ActiveItemDecoration(DensityUtil.dip2px(this, 10)));
        activeAdapter = new ActiveAdapter(this);
        mActiveRecyclerView.setAdapterWithProgress(activeAdapter);
        mActiveRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Sets the load-more, no-more and error footers, with this activity as the load-more
        // listener until onTouch installs another.
        activeAdapter.setMore(R.layout.layout_load_more, this);
        activeAdapter.setNoMore(R.layout.layout_load_no_more);
        activeAdapter.setError(R.layout.layout_load_error);
        mActiveRecyclerView.setRefreshListener(this);
        mActiveRecyclerView.setOnTouchListener(this);

        // The publish entry is hidden only when the role string is exactly empty; any other value,
        // including null, shows it.
        if("".equals(User.getInstance().getRoles())){
            submitActiveLat.setVisibility(View.GONE);
        }else{
            submitActiveLat.setVisibility(View.VISIBLE);
        }


//      第一次获取数据在初始化tab时
        activeScreenLat.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Opens the status filter popup anchored to the header.
                middlePopup.show(headRat);
            }
        });

        submitActiveLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActiveActivity.this,AddVolActiveActivity.class);
                startActivity(intent);
            }
        });

        //添加间距
        mActiveRecyclerView.addItemDecoration(
                new SpacesItemDecoration(20)
        );

        //返回
        activeBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Tabs follow the order of activiteTypeList, so a tab's position indexes the same entry when
     * its href is looked up.
     */
    private void initTabLayout(final List<ActiviteType> activiteTypeList) {
        for (String tabTitle : tabTitles) {
            XTabLayout.Tab tab = tabLayout.newTab().setText(tabTitle);
            tabLayout.addTab(tab);
        }
        // This runs before the listener below is attached, so the selection alone sends no list
        // request; the first request comes from GetActiveTypes.
        tabLayout.getTabAt(mtabLayout).select();

        //延迟后再次选中初始tab
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(mtabLayout).select();
            }
        }, 100);


        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                currentPage = 1;
                // Switching tab takes the new channel from the type's href and restarts at page 1,
                // keeping the current status filter.
                channelId = activiteTypeList.get(tab.getPosition()).getHref();
                // Posted to the view's queue, so the spinner is turned on after the current event
                // finishes.
                mActiveRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mActiveRecyclerView.setRefreshing(true);
                    }
                });

                activePresenter.getActiveListRequest(channelId, currentPage, status);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void GetActiveListRefresh(List<ActiveBean> data) {
        // Replaces the whole list. With zero items the list is hidden and the empty image shown
        // instead.
        activeAdapter.clear();
        if (data.size() == 0) {
            mActiveRecyclerView.setVisibility(View.GONE);
            activeNoDataIv.setVisibility(View.VISIBLE);
        } else {
            activeNoDataIv.setVisibility(View.GONE);
            mActiveRecyclerView.setVisibility(View.VISIBLE);
            activeAdapter.addAll(data, true);
        }

    }

    @Override
    public void GetActiveListFail(String s) {
        mActiveRecyclerView.setRefreshing(false);
        // Rolls back the failed page so the next load-more asks for it again, and page 1 is never
        // decremented. For example, a failure while loading page 3 sets currentPage to 2, and the
        // next load asks for page 3 again.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void GetActiveListLoad(List<ActiveBean> data) {
        // Appends to the items already shown, unlike GetActiveListRefresh, which clears first.
        activeAdapter.addAll(data,false);
    }

    @Override
    public void GetActiveFail(String s) {

    }

    @Override
    public void GetActiveTypes(List<ActiviteType> activiteTypeList) {
        // Titles are added in type order, then the tabs are built and page 1 is requested with the
        // channelId from the intent.
        for (ActiviteType activiteType : activiteTypeList) {
            tabTitles.add(activiteType.getText());
        }
        initTabLayout(activiteTypeList);
        activePresenter.getActiveListRequest(channelId, currentPage, status);
    }

    /**
     * 立即加载更多
     */
    @Override
    public void onLoadMore() {
        // Advances before the request; GetActiveListFail undoes the step if the request fails.
        currentPage += 1;
        activePresenter.getActiveListRequest(channelId, currentPage, status);

    }

    /**
     * 上拉加载更多
     */
    float firstY1 = 0, firstY2 = 0;

    /**
     * Tracks one vertical gesture: firstY1 holds its start and firstY2 the latest position.
     */
    @Override
    public boolean  onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag of more than 50 px counts as a swipe; a firstY2 of 0 means no
                // move was seen. For example, down at y=400 and the last move at y=320 gives -80,
                // which installs a load-more listener that fetches the next page.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    activeAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage += 1;
                            activePresenter.getActiveListRequest(channelId, currentPage, status);
                        }
                    });
                }

                // Reset so the next gesture starts fresh.
                firstY1 = firstY2 = 0;

                break;

            case MotionEvent.ACTION_MOVE:
                // When no DOWN was recorded, the first move stands in as the gesture's start.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }

        // Returns false so the list still gets the event for scrolling and pull-to-refresh.
        return false;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current channel and status.
        currentPage = 1;
        activePresenter.getActiveListRequest(channelId, currentPage, status);
    }

}
