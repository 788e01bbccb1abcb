/*
 * Shows the courses of one channel in three tabs, sorted by creation date, click count and comment
 * score. A left sliding menu holds a channel tree. onCreate reads TYPE, ChannelId and title from
 * the intent before initViews, because the title text and every CourseListFragment are set up from
 * those values. The presenter's channel list arrives in refresh, which rebuilds the tree under
 * ChannelId. Tapping a node posts a MessageEvent with the node's channel id, and the layout switch
 * posts a MessageEventLayout, both on the default EventBus. ChannelId and courseTitleTv are shared
 * by the setup code and the tree callbacks.
 */
package com.sytanix.module.courses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.adapter.FindAdapter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.slidingmenu.SlidingMenu;
import com.sytanix.module.common.treeview.MyNodeViewFactory;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.common.treeview.TreeView;
import com.sytanix.module.common.treeview.TreeViewAdapter;
import com.sytanix.module.common.treeview.TreeViewCallBack;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.NoScrollViewPager;
import com.sytanix.module.common.widget.TabLayoutMethod;
import com.sytanix.module.courses.R;
import com.sytanix.module.courses.SearchActivity;
import com.sytanix.module.courses.contract.ChannelListContract;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.MessageEvent;
import com.sytanix.module.courses.data.bean.MessageEventLayout;
import com.sytanix.module.courses.fragment.CourseListFragment;
import com.sytanix.module.courses.presenter.ChannelListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/courses/CoursesActivity")
public class CoursesActivity extends BaseActivity implements TreeViewCallBack,ChannelListContract.View{
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    List<String> titleList;
    private TextView courseTitleTv;

    private TreeView treeView;
    private TreeNode treeNode;
    private TreeNode treeNode1;
    private TreeNode treeNode2;
    private TreeViewAdapter adapter;

    private SlidingMenu course_slide_menu;
    private RecyclerView course_leftErv;

    private ChannelListContract.Presenter mPresenter;
    private List<CourseChannelBean> courseChannelBeanList;
    FindAdapter findAdapter;
    private String mCurrentChannelID = "0";
    private View mView;
    private boolean isViewInitFinished;

    ImageView courseSearch_Iv;

    private ImageView openMenu_Iv;
    private RelativeLayout articleBackRl;

    // 展示列表样式
    private int courseLayoutType = 0;
    /**
     * Tapping this icon flips courseLayoutType between 0 (grid) and 1 (list) and announces the new
     * mode over EventBus.
     */
    private ImageView switch_layoutIv;
    /**
     * Title from the intent extras. It stays null when TYPE is missing or not one of the handled
     * values.
     */
    private String Name;
    /**
     * Channel id as a decimal string. parseData parses it with Integer.valueOf, and onChannelClick
     * overwrites it with the tapped node's id.
     */
    private String ChannelId;
    private String type;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_course);
        isViewInitFinished = true;
        articleBackRl = (RelativeLayout) findViewById(R.id.articleBackRl);
        articleBackRl.setVisibility(View.VISIBLE);
        openMenu_Iv = (ImageView) findViewById(R.id.openMenu_Iv);
        openMenu_Iv.setVisibility(View.INVISIBLE);
        // Must be looked up before the TYPE branches, since each handled branch sets its touch
        // mode.
        course_slide_menu = (SlidingMenu) findViewById(R.id.course_slide_menu);

        if (getIntent()!=null) {
            type = getIntent().getStringExtra("TYPE");
            if (type !=null){
                // Every handled TYPE reads ChannelId and title. An unknown or absent TYPE leaves
                // both null, so the tabs get a null channel and the tree comes out empty.
                if (type.equals("Readingclassics")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.INVISIBLE);
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    Name = getIntent().getStringExtra("title");
                    Log.e("sx", "ChannelId为"+ChannelId +"title为"+Name);
                    // TOUCHMODE_NONE means this type and distancelearning cannot open the channel
                    // menu by swiping.
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                } else if (type.equals("distancelearning")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.INVISIBLE);
                    Name = getIntent().getStringExtra("title");
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

                }else if (type.equals("partymember")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.INVISIBLE);
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    Name = getIntent().getStringExtra("title");
                    // The remaining types let a swipe anywhere on the content open the menu. Only
                    // hotcourse also shows the menu button.
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

                }else if (type.equals("zaixian")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.INVISIBLE);
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    Name = getIntent().getStringExtra("title");
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                    Log.e("sx", "zaixian  "+ChannelId );

                }else if (type.equals("dianbo")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.INVISIBLE);
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    Name = getIntent().getStringExtra("title");
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

                }else if (type.equals("hotcourse")) {
                    articleBackRl.setVisibility(View.VISIBLE);
                    openMenu_Iv.setVisibility(View.VISIBLE);
                    ChannelId = getIntent().getStringExtra("ChannelId");
                    Name = getIntent().getStringExtra("title");
                    Log.e("sx", "ChannelId为"+ChannelId +"title为"+Name);
                    course_slide_menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

                }
            }
        }



        initViews();
        loadDatas();
    }

    public void initViews() {
        courseSearch_Iv = (ImageView) findViewById(R.id.courseSearch_Iv);
        courseTitleTv = (TextView) findViewById(R.id.courseFragmnetTitleTv);
        // A null or empty title keeps whatever text the layout defines.
        if (Name!=null&& !"".equals(Name)){
            courseTitleTv.setText(Name);

        }


        course_slide_menu.setMode(SlidingMenu.LEFT);
        course_slide_menu.setShadowWidthRes(R.dimen.size_15dp);
        course_slide_menu.setShadowDrawable(R.drawable.shadow);
        course_slide_menu.setMenu(R.layout.layout_course_fragment_left_menu);
        // Looked up after setMenu has inflated the left-menu layout into the sliding menu.
        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        //展示列表样式
        switch_layoutIv = (ImageView) findViewById(R.id.switch_layoutIv);


        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        viewPager = (NoScrollViewPager) findViewById(R.id.tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);
        // Titles pair with fragmentList by position, so both lists must keep the same order and
        // size.
        titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("最热");
        titleList.add("好评");

        fragmentList = new ArrayList<>();

        // Each tab is the same list fragment with a different sort key. Only the first is flagged
        // for the first load.
        CourseListFragment courseListFragment1 = new CourseListFragment();
        courseListFragment1.setSort("CreateDate");
        courseListFragment1.setCurrentChannel(ChannelId);
        courseListFragment1.setFirstLoad(true);
        CourseListFragment courseListFragment2 = new CourseListFragment();
        courseListFragment2.setCurrentChannel(ChannelId);
        courseListFragment2.setSort("ClickCount");
        CourseListFragment courseListFragment3 = new CourseListFragment();
        courseListFragment3.setCurrentChannel(ChannelId);
        courseListFragment3.setSort("CommentScore");

        fragmentList.add(courseListFragment1);
        fragmentList.add(courseListFragment2);
        fragmentList.add(courseListFragment3);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        findAdapter = new FindAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(findAdapter);
        // With three pages, a limit of 2 keeps all three list fragments alive whichever tab is
        // selected.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the indicator change runs after the tabs created by setupWithViewPager are in
        // place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });


        initClickListeners();
        requestData();
    }

    /**
     * Creates the presenter only if none exists, then asks for the channel list. The answer comes
     * back through refresh or one of the showChannelList callbacks.
     */
    public void requestData() {

        if (mPresenter == null) {
            mPresenter = new ChannelListPresenter(this);
        }
        mPresenter.getChannelListRequest();

    }


    /**
     * Always installs a new presenter before requesting, replacing any presenter created by
     * requestData.
     */
    public void loadDatas() {
        mPresenter = new ChannelListPresenter(this);
        mPresenter.getChannelListRequest();
        
    }

    public void initClickListeners() {

        articleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        courseSearch_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver must read the extra under this exact "SRARCH_TYPE" key.
                Intent intent = new Intent(CoursesActivity.this, SearchActivity.class);
                intent.putExtra("SRARCH_TYPE", "CourseFragment");
                startActivity(intent);
            }
        });

        openMenu_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                course_slide_menu.toggle();

            }
        });

        //课程列表样式切换
        switch_layoutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 从宫格切换到列表
                if (courseLayoutType == 0) {
                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch_line);
                    // Subscribers get the new mode before courseLayoutType flips. A second tap
                    // then sends 0 and restores the grid icon.
                    EventBus.getDefault().post(new MessageEventLayout(1));
                    courseLayoutType = 1;

                } else if (courseLayoutType == 1) {

                    switch_layoutIv.setImageResource(R.mipmap.hq_view_switch);
                    EventBus.getDefault().post(new MessageEventLayout(0));
                    courseLayoutType = 0;

                }

            }
        });

    }

    /**
     * Builds a tree at most three levels deep. Top nodes are channels whose parent is ChannelId,
     * then their children, then grandchildren, with deeper channels dropped. Example: ChannelId
     * "5" and beans {7 parent 5, 9 parent 7, 11 parent 9, 13 parent 11} give root → 7 (level 0) →
     * 9 (level 1) → 11 (level 2), and 13 is left out.
     */
    private void parseData( List<CourseChannelBean> n) {

        Log.e("root", "111" + n.size()+"ChannelId="+ChannelId);
        TreeNode root = TreeNode.root();
        for (int i = 0; i < n.size(); i++) {
            CourseChannelBean n1 = n.get(i);

            // A non-numeric ChannelId makes Integer.valueOf throw NumberFormatException. A null
            // ChannelId adds no nodes, leaving the root empty.
            if (ChannelId != null && Integer.valueOf(ChannelId) == n1.getParentId()) {
                // treeNode, treeNode1 and treeNode2 are reused as scratch. Each match overwrites
                // them, and only the root keeps the built nodes.
                treeNode = new TreeNode(new String(n1.getChannelName()));//根，根据条件创建根节点
                treeNode.setChannelId(n1.getChannelId());
                treeNode.setLevel(0);
                // Each level rescans the whole list, so three nested passes over n beans can cost
                // up to n³ checks.
                for (int g = 0; g < n.size(); g++) {
                    int n1ID = n1.getChannelId();
                    CourseChannelBean n2 = n.get(g);
                    if (n2.getParentId() == n1ID) {
                        treeNode1 = new TreeNode(new String(new String(n2.getChannelName())));//二级节点
                        treeNode1.setChannelId(n2.getChannelId());
                        treeNode1.setLevel(1);

                        for (int j = 0; j < n.size(); j++) {
                            int n2ID = n2.getChannelId();
                            CourseChannelBean n3 = n.get(j);
                            if (n3.getParentId() == n2ID) {
                                treeNode2 = new TreeNode(new String(new String(n3.getChannelName())));//三级节点
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(n3.getChannelId());
                                treeNode1.addChild(treeNode2);
                            }

                        }
                        treeNode.addChild(treeNode1);

                    }
                }
                root.addChild(treeNode);
                Log.e("root",treeNode.getValue().toString());
            }
        }
        MyNodeViewFactory factory = new MyNodeViewFactory();
        // Every refresh builds a new TreeView and adapter, fully replacing the previous tree.
        treeView = new TreeView(root, this, factory);
        // Stops touch events from being split across rows, so two fingers cannot press two nodes
        // at once.
        course_leftErv.setMotionEventSplittingEnabled(false);
        course_leftErv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TreeViewAdapter(this, root, factory, this);
        adapter.setTreeView(treeView);

        course_leftErv.setAdapter(adapter);
    }

    @Override
    public void onChannelClick(TreeNode node) {

        // Posts the tapped channel's id as a string to EventBus subscribers, retitles the screen
        // and makes this channel the current ChannelId.
        if (node != null) {
            Log.e("sx", "onChannelClick  "+ChannelId );
            EventBus.getDefault().post(new MessageEvent(node.getChannelId() + ""));
            // The "全部" node shows the generic "课程资源" title instead of its own label.
            if (node.getValue().toString().equals("全部")){
                courseTitleTv.setText("课程资源");

            }else {
                courseTitleTv.setText(node.getValue().toString());
            }
            ChannelId = node.getChannelId()+"";

            // Tapping a leaf closes the menu, while tapping a node with children leaves it open.
            if (!node.hasChild()){
                course_slide_menu.toggle();
            }
        }

    }

    @Override
    public void refresh(List<CourseChannelBean> n) {
        // Stores the delivered list and rebuilds the tree from it.
        Log.e("getChannelList", n.size() +" ");
        courseChannelBeanList = n;
        if (courseChannelBeanList != null) {
            parseData(n);
        }
    }

    @Override
    public void showChannelListNormal() {


    }

    @Override
    public void showChannelListFail(int code, String msg) {
        // Shows the server-supplied message; the code is not used.
        ToastUtils.showShortToast(msg);

    }

    @Override
    public void showChannelListError(String error) {
        // Shows a fixed network-failure text regardless of the error string.
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ChannelListContract.Presenter presenter) {
        // Replaces whatever presenter requestData or loadDatas created.
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
