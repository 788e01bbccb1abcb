/*
 * Hosts three fragment tabs in a ViewPager linked to a TabLayout: not submitted, published by me
 * and related to me. A left sliding menu holds a group tree loaded through GroupTreeListPresenter.
 * seachStr and GroupId are shared between the pieces. The search box stores its text in seachStr
 * and posts it on EventBus. A tree click stores the node's channel id in GroupId and asks the
 * selected tab's fragment to search with both values, and a tab change asks the new fragment to
 * show data for GroupId. A reflection helper insets the tab indicators, and a single-choice filter
 * popup is built from fixed categories.
 */
package example.com.module_hiveplain.activity;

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

import com.sytanix.module.common.adapter.FindAdapter;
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

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.fragment.AboutMeHiveFragment;
import example.com.module_hiveplain.fragment.HivePlainFragment;
import example.com.module_hiveplain.fragment.MySubmitHiveFragment;
import example.com.module_hiveplain.fragment.NoSubmitHiveFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyHivePlainActivity extends BaseActivity{
    AboutMeHiveFragment aboutMeHiveFragment;
    MySubmitHiveFragment mySubmitHiveFragment;
    NoSubmitHiveFragment noSubmitHiveFragment;
    ImageView myHivePlainIv;
    LinearLayout meunLl;
    IconCenterEditText myHiveSearchEt;

    ImageView menuIv;

    private ScreenPopWindow popWindow;
    private TabLayout tabLayout;

    private SlidingMenu plan_slidingmenulayout;
    private RecyclerView leftErv;
    private TreeViewAdapter adapterTree;
    private TreeView treeView;
    private GroupTreeListCourse.Presenter groupPresenter;

    /**
     * Last submitted search text, reused when a tree node is clicked; empty until the first
     * search.
     */
    private String seachStr="";
    /**
     * Channel id of the last clicked tree node as a string; empty until a node is clicked.
     */
    private String GroupId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhive);
        initViews();
        // Must follow initViews, because the tree callbacks use leftErv and tabLayout, which are
        // bound there.
        dataBack();
    }

    public void initViews() {
        plan_slidingmenulayout=(SlidingMenu)findViewById(R.id.hivePlainMenulayout);
        plan_slidingmenulayout.setMode(SlidingMenu.LEFT);
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);
        leftErv= (RecyclerView) findViewById(R.id.course_leftErv);
        myHiveSearchEt=(IconCenterEditText)findViewById(R.id.myHiveSearchEt);
        myHivePlainIv=(ImageView)findViewById(R.id.myHivePlainIv);
        RelativeLayout menuRlt=(RelativeLayout)findViewById(R.id.menuRat);

        tabLayout= (TabLayout) findViewById(R.id.tab_hive_fragment_title);
        ViewPager viewPager= (ViewPager) findViewById(R.id.hive_vp);

        // Titles and fragments are added in the same order, so index 0, 1 and 2 of each list
        // describe the same tab.
        final List<String> datas=new ArrayList<>();
        datas.add("未提交");
        datas.add("我发布的");
        datas.add("与我相关");

        noSubmitHiveFragment=new NoSubmitHiveFragment();
        mySubmitHiveFragment=new MySubmitHiveFragment();
        aboutMeHiveFragment=new AboutMeHiveFragment();

        List<Fragment> datasFragment=new ArrayList<Fragment>();
        datasFragment.add(noSubmitHiveFragment);
        datasFragment.add(mySubmitHiveFragment);
        datasFragment.add(aboutMeHiveFragment);

        // All tabs share the bar width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        FindAdapter findAdapter=new FindAdapter(getSupportFragmentManager(),datas,datasFragment);
        viewPager.setAdapter(findAdapter);
        //将ViewPager和TabLayout关联
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch passes the current GroupId to the fragment at the newly selected
                // page, and any position above 1 falls through to page 2. Switching to tab 1 after
                // clicking group 7 calls selectFragmentShowData("7") on that page.
                if (position==0){
                    getPageFragment(0).selectFragmentShowData(GroupId);
                }else if (position==1){
                    getPageFragment(1).selectFragmentShowData(GroupId);
                }else {
                    getPageFragment(2).selectFragmentShowData(GroupId);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        myHiveSearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The text is stored so later group clicks can reuse it, then posted as a plain
                // String event to every subscriber on the default bus.
                seachStr=myHiveSearchEt.getText().toString();
                EventBus.getDefault().post(seachStr);
            }

            // Clearing does not reset seachStr, so the previous text is still sent on the next
            // group click.
            @Override
            public void clearSearchData() {

            }
        });

        // Deferred through post so the indicator change runs after onCreate finishes, once the
        // tabs created by setupWithViewPager exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });

        myHivePlainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        menuIv=(ImageView)findViewById(R.id.menuIv);
        meunLl=(LinearLayout)findViewById(R.id.menuLl);

        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon opens and closes the left tree menu.
                plan_slidingmenulayout.toggle();
            }
        });
        loadPop();
    }

    /**
     * 加载筛选数据
     */

    private List<ScreeningInfo> screenList;
    /**
     * Builds the filter categories with "全部" preselected. Dismissing the popup resets the menu
     * icon's background.
     */
    private void loadPop() {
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
                menuIv.setBackgroundResource(R.drawable.hive_drop_down_normal);
            }
        });
    }

    /**
     * Reaches the support TabLayout's private mTabStrip field by reflection and returns quietly if
     * it does not exist. Each tab child gets width 0 with weight 1, so the strip is split evenly,
     * plus side margins converted from dp with the system display density. At density 2.0, 20 dp
     * becomes 40 px on each side, which insets the indicator drawn under each tab.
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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Keeps exactly one category selected. Clicking position 3 marks "党课" and clears all the
     * others, then the popup is redrawn from the updated list and closed.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    protected void onDestroy() {
        super.onDestroy();
    }

    private void dataBack() {
        // Receives the group tree through view callbacks. getGroupTreeList("") below starts the
        // load, and errors and failures are ignored, so the menu stays empty.
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode node) {
               // 左侧目录树
                if (node != null) {
                    MyNodeViewFactory factory = new MyNodeViewFactory();
                    treeView =new TreeView(node, MyHivePlainActivity.this,factory);
                    // Turns off splitting of touches across children, so two tree rows cannot
                    // receive the same multi-touch gesture.
                    leftErv.setMotionEventSplittingEnabled(false);


                    leftErv.setLayoutManager(new LinearLayoutManager(MyHivePlainActivity.this));
                    adapterTree = new TreeViewAdapter(MyHivePlainActivity.this, node, factory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            if (node != null){
                                // Stores the clicked channel id before querying, so later tab
                                // switches reuse this group too.
                                GroupId=node.getChannelId()+"";
                                int position=tabLayout.getSelectedTabPosition();
                                if (position==0){
                                    getPageFragment(0).getSeachData(seachStr,GroupId);
                                }else if (position==1){
                                    getPageFragment(1).getSeachData(seachStr,GroupId);
                                }else {
                                    getPageFragment(2).getSeachData(seachStr,GroupId);
                                }
                                // Only leaf nodes close the menu, so parent nodes stay open for
                                // expanding.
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
        groupPresenter.getGroupTreeList("");
    }


    private HivePlainFragment getPageFragment(int position) {
        // Looks up the pager by id, delegates to the two-argument getPageFragment and casts the
        // result, so every page fragment must extend HivePlainFragment.
        return (HivePlainFragment) getPageFragment((ViewPager) findViewById(R.id.hive_vp), position);
    }
}
