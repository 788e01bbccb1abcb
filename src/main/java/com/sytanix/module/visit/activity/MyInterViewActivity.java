/*
 * Hosts three list fragments in a ViewPager with matching tabs, plus a group tree in a left
 * sliding menu and a search box. The chosen group goes to the fragments directly. A tree click
 * stores GroupId and calls getSeachData on the fragment of the selected tab, passing the last
 * search text. Switching pages calls selectFragmentShowData with GroupId on the newly shown
 * fragment. Search text is instead posted as a bare String on the default EventBus and kept in
 * seachStr for later tree clicks. initViews also resizes the tab strip through reflection, builds
 * the screening popup and loads the group tree through dataBack.
 */
package com.sytanix.module.visit.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.adapter.FindAdapter;
import com.sytanix.module.visit.fragment.AboutMeFragment;
import com.sytanix.module.visit.fragment.MySubmitFragment;
import com.sytanix.module.visit.fragment.NoSubmitFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的走访
 */

public class MyInterViewActivity extends BaseActivity {
    private RecyclerView leftErv;
    /**
     * Each fragment is created once in initViews. The same instances go to FindAdapter and are
     * called directly by the page listener and the tree callback.
     */
    NoSubmitFragment noSubmitFragment;
    MySubmitFragment mySubmitFragment;
    AboutMeFragment aboutMeFragment;
    private SlidingMenu plan_slidingmenulayout;
    IconCenterEditText myInterSearchEt;
    ImageView myInterViewIv;
    private GroupTreeListCourse.Presenter groupPresenter;
    private TreeViewAdapter adapterTree;
    private TreeView treeView;
    private ScreenPopWindow popWindow;
    private List<ScreeningInfo> screenList;
    LinearLayout menuLl;
    /**
     * Channel id of the last tree node clicked, as a string; it is null until the first click, and
     * that null is what page switches pass before then.
     */
    private String GroupId;
    ImageView menuIv;
    private TabLayout tabLayout;
    /**
     * Last text sent by a search; it stays null until the first search, and clearSearchData leaves
     * it unchanged.
     */
    private String seachStr;

    /**
     * Makes the screening list single-select: only the tapped position stays selected. The popup
     * is then redrawn and closed. For example, tapping position 4 selects only the fifth entry.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinterview);
        // All view lookup and wiring happens in initViews, after the layout is set.
        initViews();
    }


    public void initViews() {
        // The menu slides in from the left with a 15dp shadow edge; menuIv toggles it.
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.interViewMenulayout);
        plan_slidingmenulayout.setMode(SlidingMenu.LEFT);// 设置左右滑菜单
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);// 设置渐变宽度
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);// 设置渐变
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);// 设置右滑菜单
        leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        noSubmitFragment = new NoSubmitFragment();
        mySubmitFragment = new MySubmitFragment();
        aboutMeFragment = new AboutMeFragment();
        menuIv = (ImageView) findViewById(R.id.menuIv);
        menuLl = (LinearLayout) findViewById(R.id.interviewmenuLl);
        myInterSearchEt = (IconCenterEditText) findViewById(R.id.myInterSearchEt);
        myInterViewIv = (ImageView) findViewById(R.id.myInterViewIv);
        RelativeLayout menuRat = (RelativeLayout) findViewById(R.id.menuRat);
        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        ViewPager vpViewpager = (ViewPager) findViewById(R.id.tab_find_fragment_find_fragment);
        // tab的标题
        List<String> list = new ArrayList();
        list.add("未提交");
        list.add("我发布的");
        list.add("与我相关");
       List<Fragment> fragmentList = new ArrayList();
       fragmentList.add(noSubmitFragment);
        fragmentList.add(mySubmitFragment);
        fragmentList.add(aboutMeFragment);
        // setupWithViewPager takes its tabs from the pager's adapter, so it has to come after
        // setAdapter.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        vpViewpager.setAdapter(new FindAdapter(getSupportFragmentManager(), list, fragmentList));
        tabLayout.setupWithViewPager(vpViewpager);

        vpViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    noSubmitFragment.selectFragmentShowData(GroupId);
                } else if (position == 1) {
                    mySubmitFragment.selectFragmentShowData(GroupId);
                } else {
                    aboutMeFragment.selectFragmentShowData(GroupId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        myInterSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                // The raw text is posted as a String event on the default EventBus, so any
                // subscriber registered for String events receives it. No fragment is called
                // directly here.
                seachStr = myInterSearchEt.getText().toString();
                EventBus.getDefault().post(seachStr);
            }

            @Override
            public void clearSearchData() {

            }
        });
        // Queued on the tab layout's message queue, so setIndicator runs on the UI thread after
        // initViews has returned and the tabs have been built.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
        myInterViewIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_slidingmenulayout.toggle();
            }
        });
        loadPop();
        dataBack();

    }

    private void loadPop() {
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));
        popWindow = new ScreenPopWindow(MyInterViewActivity.this, screenList,
                itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuIv.setBackgroundResource(R.drawable.drop_down_normal);
            }
        });
    }

    /**
     * Reads TabLayout's declared field mTabStrip through reflection and treats it as the
     * LinearLayout holding the tab views. Each tab is then given zero padding, an equal weighted
     * share of the width, and side margins converted from dip. getDeclaredField only looks at the
     * exact runtime class, so if the field is not found the stack trace is printed and the method
     * returns without changing anything.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels as dip times the system display density, and the cast drops any
        // fraction. For example, 20 dip at density 2.625 gives 52.5, which becomes 52 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip. The margins then
            // make each tab view narrower than its share by left plus right pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Creates the group-tree presenter with an anonymous view, then requests the tree. A null
     * root, OnError and OnFailure all leave the menu list empty; only a non-null root gets an
     * adapter.
     */
    private void dataBack() {
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }

            @Override
            public void getGroupTreeListSuccess(TreeNode treeNode) {
                if (treeNode != null) {
                    MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
                    treeView = new TreeView(treeNode, MyInterViewActivity.this, myNodeViewFactory);
                    leftErv.setMotionEventSplittingEnabled(false);
                    leftErv.setLayoutManager(new LinearLayoutManager(MyInterViewActivity.this));
                    adapterTree = new TreeViewAdapter(MyInterViewActivity.this, treeNode, myNodeViewFactory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            // The click goes to the fragment of the currently selected tab, using
                            // the same index mapping as the page listener, and passes both
                            // seachStr and the new GroupId. A node with no children also closes
                            // the menu.
                            if (node != null) {
                                GroupId = node.getChannelId() + "";
                                int currentItem = tabLayout.getSelectedTabPosition();
                                if (currentItem == 0) {
                                    noSubmitFragment.getSeachData(seachStr, GroupId);
                                } else if (currentItem == 1) {
                                    mySubmitFragment.getSeachData(seachStr, GroupId);
                                } else {
                                    aboutMeFragment.getSeachData(seachStr, GroupId);
                                }
                                if (!node.hasChild()) {
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void OnError(String msg) {

            }

            @Override
            public void OnFailure() {

            }
        });
        groupPresenter.getGroupTreeList("");
    }
}
