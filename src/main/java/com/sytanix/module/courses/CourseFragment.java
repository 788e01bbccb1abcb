/*
 * Builds the course screen. A sliding left menu holds a channel tree, and three CourseListFragment
 * tabs sit in a NoScrollViewPager. A ChannelListPresenter fetches the channel list and hands it to
 * refresh(). parseData then turns that flat list into a TreeNode tree of up to three levels, shown
 * through TreeViewAdapter. A channel click, the layout toggle and a "-2" reset event each talk to
 * other parts of the app over the default EventBus. EventBus registration happens in
 * onActivityCreated, once the views exist, and is removed in onDestroy.
 */
package com.sytanix.module.courses;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.adapter.FindAdapter;
import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.event.EventChangeFragmnet;
import com.sytanix.module.common.slidingmenu.SlidingMenu;
import com.sytanix.module.common.treeview.MyNodeViewFactory;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.common.treeview.TreeView;
import com.sytanix.module.common.treeview.TreeViewAdapter;
import com.sytanix.module.common.treeview.TreeViewCallBack;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.NoScrollViewPager;
import com.sytanix.module.common.widget.TabLayoutMethod;
import com.sytanix.module.courses.contract.ChannelListContract;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.MessageEvent;
import com.sytanix.module.courses.data.bean.MessageEventLayout;
import com.sytanix.module.courses.fragment.CourseListFragment;
import com.sytanix.module.courses.presenter.ChannelListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment implements TreeViewCallBack, ChannelListContract.View {

    private SlidingMenu course_slide_menu;

    private ImageView openMenu_Iv, switch_layoutIv;
    ImageView courseSearch_Iv;
    private RecyclerView course_leftErv;
    private TextView courseTitleTv;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    FindAdapter findAdapter;
    List<String> titleList;
    private List<Fragment> fragmentList;
    private List<CourseChannelBean> courseChannelBeanList;
    private String type;
    private View mView;
    private ChannelListContract.Presenter mPresenter;
    /**
     * Set true once onCreateView has inflated mView and never reset. requestData checks it because
     * setUserVisibleHint can be called before the view exists.
     */
    private boolean isViewInitFinished;

    private TreeView treeView;
    private TreeViewAdapter adapter;
    /**
     * These are scratch references that parseData reassigns for every node it builds. After a
     * build they hold only the last node made at each level.
     */
    private TreeNode channelNode, subChannelNode, childChannelNode;

    private String mCurrentChannelID = "0";

    /**
     * 0 ：cardView 1:线性
     **/
    private int courseLayoutType = 0;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_course, container, false);
        // From here on requestData is allowed to call the presenter.
        isViewInitFinished = true;
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadDatas, so that course_leftErv and the tabs exist by the
        // time the presenter hands channels to refresh and parseData.
        initViews();
        loadDatas();
        // EventBus rejects registering the same subscriber twice. The check keeps a repeated
        // onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        // getView() is not null here, because onActivityCreated runs after onCreateView has
        // returned mView.
        openMenu_Iv = (ImageView) getView().findViewById(R.id.openMenu_Iv);
        courseSearch_Iv = (ImageView) getView().findViewById(R.id.courseSearch_Iv);

        //课程列表标题
        courseTitleTv = (TextView) getView().findViewById(R.id.courseFragmnetTitleTv);

        course_slide_menu = (SlidingMenu) getView().findViewById(R.id.course_slide_menu);
        course_slide_menu.setMode(SlidingMenu.LEFT);
        //设置滑动菜单划出时主页面的显示方式
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        // The menu layout is set before course_leftErv is looked up. That list is found through
        // getView() on the next line.
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);

        course_leftErv = (RecyclerView) getView().findViewById(R.id.course_leftErv);

        switch_layoutIv = (ImageView) getView().findViewById(R.id. switch_layoutIv);

        tabLayout = (TabLayout) getView().findViewById(R.id.tab_find_fragment_title);
        viewPager = (NoScrollViewPager) getView().findViewById(R.id.tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);

        // Titles are added in the same order as fragmentList below. Index 0 is newest
        // (CreateDate), 1 is most clicked (ClickCount) and 2 is best-rated (CommentScore).
        titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("最热");
        titleList.add("好评");
        fragmentList = new ArrayList<>();

        CourseListFragment mNewCourseFragment = new CourseListFragment();
        mNewCourseFragment.setSort(Constants.COURSE_NEWEST);
        // Only the newest tab gets the first-load flag, since it sits at position 0 and is the one
        // shown first.
        mNewCourseFragment.setFirstLoad(true);

        CourseListFragment mHotCourseFragment = new CourseListFragment();
        mHotCourseFragment.setSort(Constants.COURSE_HOTTEST);

        CourseListFragment mBestCourseFragment = new CourseListFragment();
        mBestCourseFragment.setSort(Constants.COURSE_BEST);

        fragmentList.add(mNewCourseFragment);
        fragmentList.add(mHotCourseFragment);
        fragmentList.add(mBestCourseFragment);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter = new FindAdapter(getChildFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(findAdapter);
        // With three pages, a limit of 2 keeps every tab's fragment alive from any selected tab.
        // For example, from tab 0, pages 1 and 2 are both kept.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        // The indicator call is deferred with post so that it runs after the TabLayout has been
        // laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout,20, 20);
            }
        });
        initClickListeners();
    }

    /**
     * 监听Fragment切换
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called by a parent pager whenever this fragment's visibility changes. Each time it
        // becomes visible, the channel list is requested again.
        requestData(isVisibleToUser);
    }



    public void requestData(boolean visible) {
        if (isViewInitFinished && visible) {
            if (mPresenter == null) {
                // The presenter is created lazily in case loadDatas has not run yet.
                mPresenter = new ChannelListPresenter(this);
            }
            mPresenter.getChannelListRequest();
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadDatas() {
        // A new presenter is always created here, replacing any presenter that requestData made.
        // mPresenter keeps whichever was created last.
        mPresenter = new ChannelListPresenter(CourseFragment.this);
        mPresenter.getChannelListRequest();
    }

    /**
     * 点击监听事件
     */
    public void initClickListeners() {

        //课程搜索
        courseSearch_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                // SearchActivity receives the caller's name under this extra key, so the key and
                // value must match what that activity reads.
                intent.putExtra("SRARCH_TYPE","CourseFragment");
                startActivity(intent);
            }
        });

        //课程列表
        openMenu_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                course_slide_menu.toggle();
            }
        });

        //切换课程显示样式
        switch_layoutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换列表
                if(courseLayoutType == 0) {
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch_line);
                    EventBus.getDefault().post(new MessageEventLayout(1));
                    courseLayoutType = 1;
                }else if(courseLayoutType == 1) {
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch);
                    EventBus.getDefault().post(new MessageEventLayout(0));
                    courseLayoutType = 0;
                }
            }
        });
    }

    /**
     * Builds the tree in three nested passes over the whole list. Items with parentId 0 become
     * roots, their direct children become level 1, and those children's children become level 2.
     * Deeper items and items whose parent is never matched are left out. For example, with A(id 1,
     * parent 0), B(2, parent 1), C(3, parent 2) and D(4, parent 3), the result is A > B > C, and D
     * is dropped.
     */
    private void parseData(List<CourseChannelBean> courseChannelBeanList) {
        // A fresh root on every call means each refresh or reset replaces the whole menu rather
        // than adding to it.
        TreeNode root = TreeNode.root();
        for (int i = 0; i < courseChannelBeanList.size(); i++) {//找parent为0的数据
            CourseChannelBean bean = courseChannelBeanList.get(i);
            if (bean.getParentId() == 0) {//为父亲node
                channelNode = new TreeNode(new String(bean.getChannelName()));//把父亲node建立出来
                channelNode.setChannelId(bean.getChannelId());
                channelNode.setLevel(0);//level记录当前node的层级
                for (int j = 0; j < courseChannelBeanList.size(); j++) {
                    int dataId = bean.getChannelId();
                    CourseChannelBean preTaxonomBean = courseChannelBeanList.get(j);
                    if (preTaxonomBean.getParentId() == dataId) {//第二层有数据
                        subChannelNode = new TreeNode(new String(new String(preTaxonomBean.getChannelName())));
                        subChannelNode.setChannelId(preTaxonomBean.getChannelId());
                        subChannelNode.setLevel(1);

                        for (int k = 0; k < courseChannelBeanList.size(); k++) {
                            int dataId_1 = preTaxonomBean.getChannelId();
                            CourseChannelBean dataBean = courseChannelBeanList.get(k);
                            if (dataBean.getParentId() == dataId_1) {//第三层有数据
                                childChannelNode = new TreeNode(new String(new String(dataBean.getChannelName())));
                                childChannelNode.setLevel(2);
                                childChannelNode.setChannelId(dataBean.getChannelId());
                                subChannelNode.addChild(childChannelNode);
                            }
                        }
                        // The level-1 node is attached only after all of its own children have
                        // been added.
                        channelNode.addChild(subChannelNode);
                    }
                }
                root.addChild(channelNode);
                Log.e("root", channelNode.getValue().toString());
            }
        }
        final MyNodeViewFactory factory = new MyNodeViewFactory();
        treeView = new TreeView(root, getActivity(), factory);
        // Touches are not split across children, so one row handles a gesture at a time.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this as the callback routes node clicks back to onChannelClick.
        adapter = new TreeViewAdapter(getActivity(), root, factory, this);
        adapter.setTreeView(treeView);
        course_leftErv.setAdapter(adapter);

    }

    @Override
    public void onChannelClick(TreeNode node) {

        if (node != null) {
            // The int channel id is turned into a String by appending an empty string. For
            // example, 12 becomes "12".
            EventBus.getDefault().post(new MessageEvent(node.getChannelId() + ""));
            // The "全部" (all) node shows the general "课程资源" heading instead of its own name.
            if(node.getValue().toString().equals("全部")){
                courseTitleTv.setText("课程资源");
            }else {
                courseTitleTv.setText(node.getValue().toString());
            }

            // Clicking a leaf node closes the menu. A node with children leaves the menu open.
            if (!node.hasChild()) {
                course_slide_menu.toggle();
            }
        }
    }

    @Override
    public void showChannelListNormal() {
    }

    @Override
    public void refresh(List<CourseChannelBean> list) {
        // The list is stored even when it is null, so a later "-2" reset finds it null and skips
        // rebuilding the tree.
        courseChannelBeanList = list;
        if (list != null) {
            parseData(list);
        }
    }

    @Override
    public void showChannelListFail(int state, String msg) {
        //页面错误提示
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showChannelListError(String msg) {
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ChannelListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // This always reports the view as inactive.
        return false;
    }

    /**
     * 接收切换Fragment事件
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet changeFragment) {


        if (changeFragment.mCurrentChannelID.equals("-2")) {
            // Switches back to the first (newest) tab only when a later tab is selected.
            if (tabLayout.getSelectedTabPosition() > 0) {//不在第一个标签时切回第一个标签
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                tab.select();
            }
            courseTitleTv.setText("课程资源");
            if (courseChannelBeanList != null) {
                parseData(courseChannelBeanList);
            }
            // After resetting the tab, title and tree here, the reset is passed on as a
            // MessageEvent with the same "-2" id.
            EventBus.getDefault().post(new MessageEvent("-2"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in onActivityCreated, so the bus no longer holds the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
