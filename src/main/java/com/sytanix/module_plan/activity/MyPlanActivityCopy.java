/*
 * Builds the same plan screen as MyPlanActivity and is reachable through the ARouter path
 * "/plan/MyPlanActivity". Here the filter control opens a left sliding menu that lists a group
 * tree instead of a pop-up. onCreate runs initTab to wire the tabs, search box and menu, then
 * dataBack, which asks a GroupTreeListPresenter for the tree. When the tree arrives it is shown in
 * the menu's RecyclerView. Clicking a node sets GroupId to that node's channel id and reloads the
 * current page with seachStr and GroupId, and the menu closes only for nodes without children.
 */
package com.sytanix.module_plan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sytanix.module_plan.R;
import com.sytanix.module_plan.fragment.PlanAboutMeFragment;
import com.sytanix.module_plan.fragment.PlanMyReleaseFragment;
import com.sytanix.module_plan.fragment.PlanNoSubmitFragment;
import com.sytanix.module_plan.view.tabindicator.EasyIndicator;
import com.sytanix.module_plan.view.tabindicator.LiwyPageAdapter;
import com.sytanix.module_plan.view.tabindicator.MyViewPager;
import com.sytanix.module_plan.view.tabindicator.TabBean;
import com.sytanix.module_plan.view.tabindicator.TabConfig;
import com.sytanix.module_plan.view.tabindicator.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划模块，我的计划页面
 */
@Route(path = "/plan/MyPlanActivity")
public class MyPlanActivityCopy extends BaseActivity implements View.OnClickListener {

    private RelativeLayout img_back;
    private RelativeLayout rl_search;
    private ImageView img_menu;
    private ImageView img_del;
    private EditText edt_search;
    //Tab
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    private LiwyPageAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<TabBean> tabs;
    private PlanNoSubmitFragment fragment1;
    private PlanMyReleaseFragment fragment2;
    private PlanAboutMeFragment fragment3;

    private Context mContext;

    private String seachStr = "";
    /**
     * Empty until a tree node is clicked, then holds that node's channel id as text. Tab clicks,
     * the search action and node clicks all read it.
     */
    private String GroupId = "";

    private List<ScreeningInfo> screenList;

    /**
     * Left-side menu that holds the group tree; its open and close listeners keep img_menu's arrow
     * in step with its state.
     */
    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView course_leftErv;
    private TreeViewAdapter adapterTree;

    /**
     * Built each time a non-null root arrives and handed to adapterTree.
     */
    private TreeView treeView;//树形图

    /**
     * Holds the constructed presenter, and is reassigned if the presenter calls setPresenter on
     * its view.
     */
    private GroupTreeListCourse.Presenter groupPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplancopy);
        mContext = this;
        initTab();
        // Comes after initTab because the tree callback uses course_leftErv, indicator, the
        // fragments and plan_slidingmenulayout, all of which initTab sets up.
        dataBack();
    }

    public void initTab() {
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);

        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        indicator = (EasyIndicator) findViewById(R.id.indicator);
        tabs = new ArrayList<>();
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));
        fragmentList = new ArrayList<>();

        fragment1 = new PlanNoSubmitFragment();
        fragment2 = new PlanMyReleaseFragment();
        fragment3 = new PlanAboutMeFragment();

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        TabConfig tabViewConfig = new TabConfig.Builder()
                .setTextColorNor(R.color.title_black)
                .setTextColorSel(R.color.all_number_red)
                .setBgColorNor(R.color.transparent_color)
                .setBgColorSel(R.color.transparent_color)
                .setTextSize(15)
                .setLineHight(10)
                .setShowLine(true)
                .builder();

        indicator.setConfig(tabViewConfig);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);
        // Installs a click listener on each tab view created by setTabAndViewPager. Index 0 and 1
        // go to the first two fragments and any other index to the third, each with the current
        // seachStr and GroupId.
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            ((TabView) indicator.getChildViews().get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = ((TabView) v).getIndex();
                    viewPager.setCurrentItem(index, false);
                    if (index == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }
            });
        }

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is stored; for example, "  abc " is sent as "abc". The
                    // keyboard is hidden before the current page is reloaded.
                    seachStr = edt_search.getText().toString().trim();
                    //隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int index = indicator.getCurrentIndex();
                    if (index == 0) {
                        fragment1.getSeachData(seachStr, GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr, GroupId);
                    } else {
                        fragment3.getSeachData(seachStr, GroupId);
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the untrimmed text, shows or hides the delete icon by length, and calls
                // getSeach with the text only.
                seachStr = s.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                int index = indicator.getCurrentIndex();
                if (index == 0) {
                    fragment1.getSeach(seachStr);
                } else if (index == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //slidingmenu
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.plan_slidingmenulayout);
        // The menu slides in from the left with a 15dp shadow. course_leftErv is looked up only
        // after setMenu has supplied the menu layout.
        plan_slidingmenulayout.setMode(SlidingMenu.LEFT);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);//侧滑菜单布局

        course_leftErv = (RecyclerView) findViewById(R.id.course_leftErv);

        // Both listeners fire on any open or close, whether it comes from the img_menu toggle, a
        // leaf click or another way of opening the menu.
        plan_slidingmenulayout.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });
        plan_slidingmenulayout.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // Hides the keyboard first, then opens the menu if it is closed or closes it if it is
            // open.
            hideSoftInput();
            plan_slidingmenulayout.toggle();
        } else if (id == R.id.img_del) {
            // Clearing the text fires onTextChanged, which hides img_del and calls getSeach("").
            // GroupId is left as it was, so a chosen group remains in effect.
            edt_search.setText("");
            seachStr = "";
        }
    }

    /**
     * 数据回调
     */
    private void dataBack() {
        // Creates the presenter with an anonymous view whose callbacks fill the menu's tree list.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }

            @Override
            public void getGroupTreeListSuccess(TreeNode rootNode) {
                // A null root, like OnError and OnFailure, leaves the menu list empty.
                if (null != rootNode) {
                    MyNodeViewFactory nodeViewFactory = new MyNodeViewFactory();
                    treeView = new TreeView(rootNode, mContext, nodeViewFactory);
                    // Stops touch events being split across rows, so a second finger cannot press
                    // another row at the same time.
                    course_leftErv.setMotionEventSplittingEnabled(false);
                    course_leftErv.setLayoutManager(new LinearLayoutManager(mContext));
                    adapterTree = new TreeViewAdapter(mContext, rootNode,nodeViewFactory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (null != node) {
                                // The channel id is turned into text, so a channel id of 12
                                // becomes "12". The page that is current at that moment is
                                // reloaded.
                                GroupId = node.getChannelId() + "";
                                int index = indicator.getCurrentIndex();
                                if (index == 0) {
                                    fragment1.getSeachData(seachStr, GroupId);
                                } else if (index == 1) {
                                    fragment2.getSeachData(seachStr, GroupId);
                                } else {
                                    fragment3.getSeachData(seachStr, GroupId);
                                }
                                // Only leaf nodes close the menu; clicking a node with children
                                // reloads the page but leaves the menu open.
                                if (!node.hasChild()) {
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    // The adapter is given the tree view before it is attached to the list.
                    adapterTree.setTreeView(treeView);
                    course_leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void OnError(String msg) {

            }

            @Override
            public void OnFailure() {

            }

        });
        // Requests the group tree with an empty argument; the result arrives in the view callbacks
        // above.
        groupPresenter.getGroupTreeList("");
    }

}
