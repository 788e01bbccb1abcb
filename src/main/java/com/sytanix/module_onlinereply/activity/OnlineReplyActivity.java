/*
 * Lists online questions in three tabs, each a list fragment for not-started, ongoing or finished
 * items. A left sliding menu holds an organisation tree, and a search box sits above. A search or
 * a tree click sends the current search text and the chosen tree node id to whichever tab is
 * selected, so both filters apply together. A group presenter loads the tree once when the screen
 * opens, and the screen is reached through the router path on the class.
 */
package com.sytanix.module_onlinereply.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.ScreeningInfo;
import com.sytanix.module.common.contact.GroupTreeListCourse;
import com.sytanix.module.common.presenter.GroupTreeListPresenter;
import com.sytanix.module.common.slidingmenu.SlidingMenu;
import com.sytanix.module.common.treeview.MyNodeViewFactory;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.common.treeview.TreeView;
import com.sytanix.module.common.treeview.TreeViewAdapter;
import com.sytanix.module.common.treeview.TreeViewCallBack;
import com.sytanix.module.common.widget.IconCenterEditText;
import com.sytanix.module.common.widget.ScreenPopWindow;
import com.sytanix.module.common.widget.TabLayoutMethod;
import com.sytanix.module_onlinereply.Constants;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.adapter.FindAdapter;
import com.sytanix.module_onlinereply.fragment.OnlineReplyFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/onlinereply/OnlineReplyActivity")
public class OnlineReplyActivity extends BaseActivity {
    private SlidingMenu slidingmenulayout;
    private RecyclerView leftErv;
    private GroupTreeListCourse.Presenter groupPresenter;
    private TreeView treeView;
    private TreeViewAdapter adapterTree;
    private ImageView online_back;
    ImageView menuIv;
    LinearLayout menuLl;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    OnlineReplyFragment normalFragment;
    OnlineReplyFragment onGoingFragment;
    OnlineReplyFragment finishedFragment;
    private List<ScreeningInfo> screenList;
    private ScreenPopWindow popWindow;
    /**
     * Stays null until a tree node is clicked, so searches before then send a null group id.
     */
    private String GroupId;//组织机构树的Id;

    IconCenterEditText onLineSearchEt;

    /**
     * Starts empty and keeps the last search text, so a later tree click filters with it too.
     */
    private String seachStr=""; //搜索的内容；
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_reply);

        // initViews must run first, since the click listener and the tree callbacks use the views
        // and tabs it sets up.
        initViews();

        initOnClickListener();
        dataBack();
    }


    public void initViews() {

        onLineSearchEt = (IconCenterEditText) findViewById(R.id.onLineSearchEt);
        onLineSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Only the selected page is reloaded. Any position other than 0 or 1 falls through
                // to the finished tab at 2.
                int position = tabLayout.getSelectedTabPosition();
                seachStr = onLineSearchEt.getText().toString();
                if (position == 0) {
                    getPageFragment(0).getSeachData(seachStr, GroupId);
                } else if (position == 1) {
                    getPageFragment(1).getSeachData(seachStr, GroupId);
                } else {
                    getPageFragment(2).getSeachData(seachStr, GroupId);
                }
            }

            @Override
            public void clearSearchData() {

            }
        });
        slidingmenulayout = (SlidingMenu) findViewById(R.id.onlineMenulayout);
        slidingmenulayout.setMode(SlidingMenu.LEFT);
        slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        //设置左菜单
        slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);

        //设置组织机构数据
        leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        // 设置顶部，导航条
        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        viewPager = (ViewPager) findViewById(R.id.tab_find_fragment);
        List<String> lists = new ArrayList<>();
        lists.add("未开始");
        lists.add("进行中");
        lists.add("已结束");
        fragmentList = new ArrayList<>();
        // Each fragment is bound to one status code, in the same order as the tab titles above.
        // Only the first tab, visible at start, gets setFirstLoad(true).
        normalFragment = new OnlineReplyFragment(Constants.STATUS_NORMAL);
        normalFragment.setFirstLoad(true);
        onGoingFragment = new OnlineReplyFragment(Constants.STATUS_DOING);
        finishedFragment = new OnlineReplyFragment(Constants.STATUS_FINISH);
        fragmentList.add(normalFragment);
        fragmentList.add(onGoingFragment);
        fragmentList.add(finishedFragment);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        FindAdapter adapter = new FindAdapter(getSupportFragmentManager(), lists, fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive from any tab, so no page is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator change is posted so it runs after the tab strip has been laid out.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });

        online_back = (ImageView) findViewById(R.id.online_back);

        menuIv = (ImageView) findViewById(R.id.menuIv);
        menuLl = (LinearLayout) findViewById(R.id.menuLl);
    }

    /**
     * 加载数据
     */
    private void dataBack() {
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode treeNodeList) {
                if (treeNodeList != null) {
                    MyNodeViewFactory mf = new MyNodeViewFactory();
                    treeView = new TreeView(treeNodeList, OnlineReplyActivity.this, mf);
                    // Split motion events are turned off so two rows of the tree cannot be touched
                    // at once.
                    leftErv.setMotionEventSplittingEnabled(false);
                    leftErv.setLayoutManager(new LinearLayoutManager(OnlineReplyActivity.this));
                    adapterTree = new TreeViewAdapter(OnlineReplyActivity.this, treeNodeList, mf, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode treeNode) {
                            if (treeNode != null) {
                                // The node's channel id becomes the group filter, kept as a string
                                // for the fragments.
                                GroupId = "" + treeNode.getChannelId();

                                int position = tabLayout.getSelectedTabPosition();
                                if (position == 0) {
                                    getPageFragment(0).getSeachData(seachStr, GroupId);
                                } else if (position == 1) {
                                    getPageFragment(1).getSeachData(seachStr, GroupId);
                                } else {
                                    getPageFragment(2).getSeachData(seachStr, GroupId);
                                }

                                // The menu closes only on a leaf node. Tapping a node with
                                // children keeps the menu open.
                                if (!treeNode.hasChild()) {
                                    slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnFailure() {

            }
        });
        // The tree is requested with an empty string argument, and a null result leaves the menu
        // list without an adapter.
        groupPresenter.getGroupTreeList("");
    }


    //设置二级菜单
    private void loadPop() {
        // Builds the filter popup with six options, the first one selected. It restores the
        // drop-down icon whenever the popup closes.
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));
        popWindow = new ScreenPopWindow(this, screenList, itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuIv.setBackgroundResource(R.drawable.drop_down_normal);
            }
        });
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Single choice: the clicked row becomes the only selected one. screenList and
            // popWindow come from loadPop, which must have run first.
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };
    public void initOnClickListener() {
        online_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private OnlineReplyFragment getPageFragment(int position) {
        // Narrows the base activity's lookup by pager and position to OnlineReplyFragment. Every
        // page given to the pager's adapter is one, so the cast holds.
        return (OnlineReplyFragment) getPageFragment(viewPager, position);
    }
}
