/*
 * Builds and runs the home screen: a banner of linked articles, a scrolling notice ticker, a grid
 * of shortcut tiles, a row of channel buttons, two article tabs, and lists of new courses and
 * activities. initViews finds every view and wires adapters and click handlers once the layout
 * exists. loadDatas creates the presenter and asks it for data, and the presenter answers through
 * the View contract callbacks below; each callback refills one list or widget, and most also stop
 * the pull-to-refresh spinner. Most click handlers check the shared User singleton and send a
 * logged-out user to the login screen instead of the target. The shortcut grid is rebuilt from
 * saved per-user settings on every onResume, and the points label is refreshed there and each time
 * the fragment is shown again.
 */
package com.sytanix.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.RoundImageView;
import com.sytanix.module.common.xtablayoutview.XTabLayout;
import com.sytanix.module.home.adapter.ArticleListAdapter;
import com.sytanix.module.home.adapter.CourseTabChannelAdapter;
import com.sytanix.module.home.adapter.DqsdArticleListAdapter;
import com.sytanix.module.home.adapter.DyhdArticleListAdapter;
import com.sytanix.module.home.adapter.HomeEntranceAdapter;
import com.sytanix.module.home.adapter.HomePartymemberListAdapter;
import com.sytanix.module.home.adapter.NewestCourseListAdapter;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseChannelBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.HomeEntrance;
import com.sytanix.module.home.data.bean.LinkBean;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.home_fragment_main.HomeFragmentContract;
import com.sytanix.module.home.home_fragment_main.HomeFragmentPresenter;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the home View contract lets the presenter push results into the show, on and Get
 * callbacks below; OnBannerListener delivers banner taps to OnBannerClick.
 */
public class HomeFragment extends BaseFragment
        implements HomeFragmentContract.View, OnBannerListener {

    /**
     * Category code sent with every article request. It starts at the first tab's value and
     * onTabSelected swaps it, so pull-to-refresh and the article "more" link always use the tab
     * currently selected.
     */
    private String CategoryCode = "2168";

    private Banner mBanner;
    private TextView homeArticleMore;//最新文章查看更多
    /**
     * True from onActivityCreated until onDestroyView; isActive returns it.
     */
    private boolean mActive;
    /**
     * Parallel to list_title: index i of both comes from the same LinkBean, so banner images and
     * titles stay aligned.
     */
    private List<String> list_path;
    private List<String> list_title;
    /**
     * Assigned in loadDatas and setPresenter. The refresh and tab listeners call it directly, so
     * one of those must have run before the user can refresh or switch tabs.
     */
    private HomeFragmentContract.Presenter homeFragmentPresenter;
    private EasyRecyclerView homeArticleErv;//最新文章列表
    private ArticleListAdapter mArticleListAdapter;
    private EasyRecyclerView mNewestCourseErv;//当日上新
    private EasyRecyclerView mPartyActivityErv;//党员活动
    private EasyRecyclerView mPartyDeliveryErv;//党务速递
    private NewestCourseListAdapter mNewestCourseListAdapter;
    private ArticleListAdapter achievementsAdapter;
    private DqsdArticleListAdapter mdqsdArticleListAdapter;
    private DyhdArticleListAdapter mDyhdArticleListAdapter;
    private HomePartymemberListAdapter mHomePartymemberListAdapter;
    private ArrayList<CourseInfoBean> mCourseInfoBeanList;
    private ArrayList<ArticleInfoBean> mArticleInfoBeanList;
    private ArrayList<ArticleInfoBean> mdqsdArticleInfoBeanList;
    private ArrayList<GetNoticeInfo> mGetNoticeInfo;
    private ArrayList<ActvityBean> mActiveBean;
    private RecyclerView channelTabRv;
    private List<String> titleList;
    private XTabLayout tabLayout;
    private CourseTabChannelAdapter courseTabChannelAdapter;
    /*党建要闻查看更多*/
    private TextView djyw_moreTv,djyw_numTV;
    /*最新课程查看全部*/
    private TextView newestCourseMoreTv;
    private MarqueeView marqueeView;
    private GridView homeGv;
    private HomeEntranceAdapter homeEntranceAdapter;
    private List<HomeEntrance> homeEntranceList;
    private ImageView searchSweepcodeIv;
    ImageView homeMesgIv;
    private SwipeRefreshLayout home_Srl;
    TextView homeSearchTv,home_pointsTv;//搜索
    LinearLayout home_points;
    RelativeLayout activePartyRat;
    AlertDialog alertDialog;
    /**
     * Request code for the QR scanner. It is passed together with getActivity(), so ARouter starts
     * the scanner for a result from the host activity, not from this fragment.
     */
    private final int REQUEST_SCAN_CODE = 100;
    /**
     * Request code used when login is opened for a result through getHoldingActivity(); some
     * logged-out paths navigate to login without it.
     */
    private final int REQUEST_LOGIN_CODE = 101;
    String functionPosition;
    private SaveDataUtil saveDataUtil;
    /**
     * Set in onResume when the user's role is admin, portaladmin or unit.
     */
    private boolean isAdamin = false;

    private int[] imgList ;
    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. View lookups happen later in initViews, which needs getView()
        // to return this inflated tree.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Marks the views as usable once the host activity exists; onDestroyView clears the flag
        // again.
        mActive = true;
    }

    /**
     * Finds the views and sets up the banner, the lists, the channel row, the tabs and every click
     * handler. Every lookup goes through getView(), so this must run after onCreateView has
     * returned the layout.
     */
    @Override
    public void initViews() {
        mBanner = (Banner) getView().findViewById(R.id.banner_home);
        mBanner.setBannerStyle(5);
        mBanner.setImageLoader(new RollImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        // With autoplay on, the banner advances one page every 3000 ms.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        // A tap on a banner page reaches OnBannerClick with that page's index.
        mBanner.setOnBannerListener(this);
        searchSweepcodeIv = (ImageView) getView().findViewById(R.id.searchSweepcodeIv);
        tabLayout = getView().findViewById(R.id.homeTitleTl);

        homeArticleErv = (EasyRecyclerView) getView().findViewById(R.id.homeArticleErv);
        VerticalScrollLinearLayoutManager verticalScrollLinearLayoutManager = new VerticalScrollLinearLayoutManager(getContext());
        homeArticleErv.setLayoutManager(verticalScrollLinearLayoutManager);
        mArticleListAdapter = new ArticleListAdapter(getContext());
        homeArticleErv.setAdapterWithProgress(mArticleListAdapter);

        homeArticleMore = (TextView) getView().findViewById(R.id.homeArticleMore);

        marqueeView = (MarqueeView) getView().findViewById(R.id.marqueeView);

        channelTabRv = (RecyclerView) getView().findViewById(R.id.channelTabRv);

        courseTabChannelAdapter = new CourseTabChannelAdapter(getActivity());

        // Horizontal and not reversed, so the channel buttons scroll sideways in the order
        // addTabChannel supplies them.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        channelTabRv.setLayoutManager(horizontalLayoutManager);
        channelTabRv.setAdapter(courseTabChannelAdapter);


        // Must come before initTabLayout below, because addTabChannel is where titleList is
        // created.
        addTabChannel();

        mNewestCourseErv = (EasyRecyclerView) getView().findViewById(R.id.newestCourseErv);

        home_points = getView().findViewById(R.id.home_points);
        home_pointsTv = getView().findViewById(R.id.home_pointsTv);

        homeSearchTv = (TextView) getView().findViewById(R.id.homeSearchTv);

        //最新课程查看全部
        newestCourseMoreTv = (TextView) getView().findViewById(R.id.newestCourseMoreTv);

        homeMesgIv = (ImageView) getView().findViewById(R.id.homeMesgIv);

        home_Srl = getView().findViewById(R.id.home_Srl);

        VerticalScrollLinearLayoutManager verticalScrollLinearLayoutManager1 = new VerticalScrollLinearLayoutManager(getContext());
        mNewestCourseErv.setLayoutManager(verticalScrollLinearLayoutManager1);
        mNewestCourseListAdapter = new NewestCourseListAdapter(getContext());
        mNewestCourseErv.setAdapterWithProgress(mNewestCourseListAdapter);
        // When logged in, a tap opens the video player with the tapped course's id. Otherwise
        // login opens for a result with REQUEST_LOGIN_CODE.
        mNewestCourseListAdapter.setClickCourse(new NewestCourseListAdapter.ClickCourseListener() {
            @Override
            public void clickCoursePosition(CourseInfoBean courseInfoBean) {
                if (User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID", courseInfoBean.getCourseId())
                            .navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(getHoldingActivity(),REQUEST_LOGIN_CODE);
                }
            }
        });

        // These lists exist only from here on, so the presenter callbacks that clear and refill
        // them must not arrive before initViews.
        mCourseInfoBeanList = new ArrayList<>();
        mdqsdArticleInfoBeanList = new ArrayList<>();
        // showArticleList fills this adapter and its list when the response code is 1133.
        mdqsdArticleListAdapter = new DqsdArticleListAdapter(getContext());
        mGetNoticeInfo = new ArrayList<>();

        //党建要闻查看更多
        djyw_numTV = (TextView) getView().findViewById(R.id.djyw_numTV);
        djyw_moreTv = (TextView) getView().findViewById(R.id.djyw_moreTv);

        //当月活动
        mPartyActivityErv = (EasyRecyclerView) getView().findViewById(R.id.partyActivityErv);
        VerticalScrollLinearLayoutManager verticalScrollLinearLayoutManager2 = new VerticalScrollLinearLayoutManager(getContext());
        mPartyActivityErv.setLayoutManager(verticalScrollLinearLayoutManager2);
        mDyhdArticleListAdapter = new DyhdArticleListAdapter(getContext());
        mPartyActivityErv.setAdapterWithProgress(mDyhdArticleListAdapter);

        mArticleInfoBeanList = new ArrayList<>();
        mActiveBean = new ArrayList<>();

        homeGv = (GridView) getView().findViewById(R.id.homeGv);
        saveDataUtil = new SaveDataUtil(getActivity());
        activePartyRat = (RelativeLayout)getView().findViewById(R.id.activePartyRat);
        // When logged in, a tap opens the activity list with fixed extras: a TYPE, a TypeId of 2
        // and a tab index of 1.
        activePartyRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (User.getInstance().isLogin()){
                    ARouter.getInstance().build("/volunteer/ActiveActivity")
                            .withCharSequence("TYPE","Communityactivities")
                            .withCharSequence("TypeId","2")

                            .withInt("tabLayout",1)
                            .navigation();
                }else{
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(getHoldingActivity(),REQUEST_LOGIN_CODE);
                }
            }
        });

        homeMesgIv = (ImageView) getActivity().findViewById(R.id.homeMesgIv);

        // initTabLayout must follow addTabChannel and precede initOnListener. Its first-tab
        // selection therefore happens before onTabSelected is registered.
        initTabLayout();
        initOnListener();
        // Positions follow the list order in addTabChannel. Positions 1 to 4 open a news list with
        // fixed extras. Position 0, the first entry, matches no case, so a logged-in tap on it
        // does nothing. Cases 1 and 2 send mCurrentChannelCode and info_title, while cases 3 and 4
        // send CategoryCode and title.
        courseTabChannelAdapter.setOnCourseChannelClickListener(new CourseTabChannelAdapter.OnCourseChannelListener() {
            @Override
            public void onClickCourseChannel(int position) {
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation();
                } else {
                    switch (position) {
                        case 1:
                            ARouter.getInstance().build("/news/NewsListActivity")
                                    .withCharSequence("TYPE", "newsList")
                                    .withCharSequence("mCurrentChannelCode", "1136")
                                    .withCharSequence("info_title", "党建要闻")
                                    .navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/news/NewsListActivity")
                                    .withCharSequence("TYPE", "community")
                                    .withCharSequence("mCurrentChannelCode", "2151")
                                    .withCharSequence("info_title", "社区治理")
                                    .navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/news/NewsListActivity")
                                    .withCharSequence("TYPE", "beautifulChuanhui")
                                    .withCharSequence("CategoryCode", "2164")
                                    .withCharSequence("title", "大美源城")
                                    .navigation();
                            break;
                        case 4:
                            ARouter.getInstance().build("/news/NewsListActivity")
                                    .withCharSequence("TYPE","Vanguard")
                                    .withCharSequence("CategoryCode", "2156")
                                    .withCharSequence("title", "党员先锋")
                                    .navigation();
                            break;
                    }
                }
            }
        });

        //公告点击
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Taps are ignored until a notice list has arrived. position indexes
                // mGetNoticeInfo, the same list handed to startWithList, so the tapped line and
                // the notice match.
                if (mGetNoticeInfo != null && mGetNoticeInfo.size() > 0) {
                    if (User.getInstance().isLogin()) {
                        String url;
                        // Content that contains no "http" is treated as a relative path and
                        // appended to a fixed base address; for example, content notice/12 becomes
                        // that base followed by notice/12. Content containing "http" anywhere is
                        // opened unchanged.
                        if (!mGetNoticeInfo.get(position).getNoticeContent().contains("http")
                                && !mGetNoticeInfo.get(position).getNoticeContent().contains("https")) {
                            url = "http://www.partyportal.example/api/" + mGetNoticeInfo.get(position).getNoticeContent();
                        } else {
                            url = mGetNoticeInfo.get(position).getNoticeContent();
                        }
                        // Opens the in-app web page with the built URL, a fixed title and sharing
                        // turned off.
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("URL", url).putExtra("Title", "公告详情").putExtra("isShare", false));

                    }else {
                        ARouter.getInstance().build("/main/LoginActivity")
                                .navigation();
                    }
                }
            }
        });

        // When logged in, the points area opens the points page. Otherwise login opens without a
        // request code.
        home_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/me/MyPointsActivity")
                            .navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation();
                }
            }
        });

        // The scanner needs a logged-in user; goToScanner then handles the camera permission.
        searchSweepcodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin()) {
                    goToScanner();
                } else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation();
                }
            }
        });
    }

    /**
     * Asks XXPermissions for CAMERA. Only when it is granted is the scanner opened for a result
     * with REQUEST_SCAN_CODE on the host activity. On denial the code only shows a long toast; its
     * text names the check-in feature that relies on the scanner.
     */
    private void goToScanner() {
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        ARouter.getInstance().build("/scan/ScsnnerQrActivity")
                                .navigation(getActivity(),REQUEST_SCAN_CODE);
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showLongToast("你已拒绝相机权限，无法使用签到功能，如需开启，请前往手机设置界面打开相机权限");
                    }
                });
    }

    /**
     * Hidden: the ticker stops flipping. Shown again: the points label is refreshed from User,
     * showing 0.0 when logged out, and the ticker restarts. The null check skips all of this if
     * initViews has not yet found the ticker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (marqueeView!=null) {
            if (hidden) {
                marqueeView.stopFlipping();
            }else {
                if (!User.getInstance().isLogin()) {
                    home_pointsTv.setText("0.0");
                }else {
                    // The integral value is concatenated with an empty string to turn it into
                    // text.
                    home_pointsTv.setText(User.getInstance().getIntegral()+"");
                }
                marqueeView.startFlipping();
            }
        }
    }

    /**
     * Adds the two article tabs and selects the first. titleList must already exist, which the
     * earlier addTabChannel call guarantees. This tab order fixes positions 0 and 1, which
     * onTabSelected maps to category codes.
     */
    public void initTabLayout() {
        titleList.add("党建零距离初心课堂");
        titleList.add("基层党建");
        for (String title : titleList)
            tabLayout.addTab(tabLayout.newTab().setText(title));
        tabLayout.getTabAt(0).select();
    }

    /**
     * Runs each time the fragment returns to the foreground. It recomputes isAdamin from the role,
     * refreshes the points label and rebuilds the shortcut grid, so changes saved while the user
     * was elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        String role = User.getInstance().getRoles();
        // The role must equal one of the three strings exactly. A null role yields false, because
        // equals is called on the literals.
        if ("admin".equals(role) || "portaladmin".equals(role) || "unit".equals(role)) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }
        if (!User.getInstance().isLogin()) {
            home_pointsTv.setText("0.0");
        }else {
            home_pointsTv.setText(User.getInstance().getIntegral()+"");
        }
        initGridViewData();
    }

    //添加导航标签
    private void addTabChannel() {
        // titleList is created here rather than at its declaration, which is why initTabLayout
        // must run after this method.
        titleList = new ArrayList<>();
        // The order here sets the positions onClickCourseChannel switches on: 0 for the first
        // entry through 4 for the last.
        List<CourseChannelBean> mDatas = new ArrayList<>();
        mDatas.add(new CourseChannelBean("推荐"));
        mDatas.add(new CourseChannelBean("党建要闻"));
        mDatas.add(new CourseChannelBean("社区治理"));
        mDatas.add(new CourseChannelBean("大美源城"));
        mDatas.add(new CourseChannelBean("党员先锋"));
        courseTabChannelAdapter.setDatas(mDatas);
    }

    //首页九宫格展示展示
    void initGridViewData(){
        // Starts from an empty list on every call and ends by attaching a new adapter. Saved data
        // is a comma-separated list of position numbers stored under the username joined with the
        // admin flag, so the same username keeps separate layouts for admin and non-admin
        // sessions.
        homeEntranceList = new ArrayList<>();
        // Recreated here if missing, although initViews normally sets it.
        if (saveDataUtil == null) {
            saveDataUtil  =  new SaveDataUtil(getActivity());
        }
        String functionNameListData = saveDataUtil.getFunctionData(User.getInstance().getUsername()+User.getInstance().isAdmin());
        // An empty string means nothing has been saved yet, so FunctionMenuNew's default positions
        // are used. The marker string 没有快捷应用 skips both branches and leaves only the 更多 tile. Any
        // other value is parsed as the user's saved positions.
        if ("".equals(functionNameListData)){
            String[] defaultPosition = FunctionMenuNew.getInstall().defaultPosition().split(",");
            List<HomeEntrance> allData = FunctionMenuNew.getInstall().laodAllData();
            // For each position, in order, the first entry in allData with that position is
            // copied, and the inner search stops. Unknown positions add nothing, and a repeated
            // position adds its tile twice. For example, "2,31" gives the position-2 tile followed
            // by the position-31 tile. Each piece must parse as an integer, or Integer.valueOf
            // throws NumberFormatException.
            for (int i = 0; i <defaultPosition.length; i++) {
                for (int j = 0; j < allData.size(); j++) {
                    if (allData.get(j).getPosition()== Integer.valueOf(defaultPosition[i])) {
                        homeEntranceList.add(new HomeEntrance(1,
                                allData.get(j).getTitle(), allData.get(j).getImageId(),allData.get(j).getPosition()));
                        break;
                    }
                }
            }
        }else if (!"没有快捷应用".equals(functionNameListData)){
            // Same lookup as the default branch, but over the positions the user saved.
            String[] defaultPosition = functionNameListData.toString().split(",");
            List<HomeEntrance> allData2 = FunctionMenuNew.getInstall().laodAllData();
            for (int i = 0; i <defaultPosition.length; i++) {
                for (int j = 0; j < allData2.size(); j++) {
                    if (allData2.get(j).getPosition()== Integer.valueOf(defaultPosition[i])) {
                        homeEntranceList.add(new HomeEntrance(1,
                                allData2.get(j).getTitle(), allData2.get(j).getImageId(),allData2.get(j).getPosition()));
                        break;
                    }
                }
            }
        }
        // The 更多 tile is always appended last, so the grid shows at least one tile even when the
        // marker string was stored.
        homeEntranceList.add(homeEntranceList.size(), new HomeEntrance(1, "更多", R.mipmap.hq_home_more));
        homeEntranceAdapter = new HomeEntranceAdapter(getActivity(), homeEntranceList);
        homeGv.setAdapter(homeEntranceAdapter);
    }

    /**
     * Registers the search, refresh, "more", grid and article tab listeners. It is called from
     * initViews once all of those views have been found.
     */
    public void initOnListener() {
        //搜索文章
        homeSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the news "more" link below, this opens without a login check, starting
                // search in information mode.
                ARouter.getInstance().build("/courses/SearchActivity")
                        .withCharSequence("SRARCH_TYPE","information").navigation();
            }
        });
        //下拉刷新
        home_Srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the presenter's full load and reloads the current tab's category. The
                // spinner stops in whichever result callback clears it.
                homeFragmentPresenter.start();
                homeFragmentPresenter.getArticleListRequest(CategoryCode);
            }
        });
        //文章查看更多
        homeArticleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin()) {
                    // Sends the current CategoryCode, so the "more" list matches the tab being
                    // shown.
                    ARouter.getInstance().build("/news/NewsListActivity")
                            .withCharSequence("TYPE", "homemore")
                            .withCharSequence("CategoryCode", CategoryCode)
                            .navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(getHoldingActivity(),REQUEST_LOGIN_CODE);
                }

            }
        });
        //新课课程查看全部
        newestCourseMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/courses/CoursesActivity")
                            .withCharSequence("TYPE", "hotcourse")
                            .withCharSequence("ChannelId", "0")
                            .withCharSequence("title", "课程中心")
                            .navigation();
                }else {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(getHoldingActivity(),REQUEST_LOGIN_CODE);
                }
            }
        });
        //党建要闻查看更多
        djyw_moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/article/InformationActivity")
                        .withCharSequence("mCurrentChannelCode", "1125")
                        .withCharSequence("info_title", "党建要闻")
                        .navigation();
            }
        });
        //首页九宫格
        homeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tile titled 更多 is checked first. Positions 2, 31, 40 and 41 are then handled here,
            // and every other position is passed to FunctionMenuNew.onClick. Because the title
            // test runs first, any tile carrying that title opens the function list regardless of
            // its position.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity")
                            .navigation(getHoldingActivity(),REQUEST_LOGIN_CODE);
                }else {
                    // homeEntranceList is the list the adapter was built from in initGridViewData,
                    // so the tapped position indexes the right tile.
                    if (homeEntranceList.get(position).getTitle().equals("更多")) {
                        ARouter.getInstance().build("/home/FunctionActivity")
                                .navigation();
                    } else {
                        int entrancePosition = homeEntranceList.get(position).getPosition();
                        if (entrancePosition==2){
                            ARouter.getInstance().build("/courses/CoursesActivity")
                                    .withCharSequence("TYPE", "partymember")
                                    .withCharSequence("ChannelId", "341")
                                    .withCharSequence("title", "党员培训")
                                    .navigation();
                        }else if(entrancePosition==31){
                            ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                    .withBoolean("myClapWill",false)
                                    .navigation();
                        }else if(entrancePosition==40){
                            //下载二维码
                            AlertDialogUtils.showQRCode(alertDialog,getContext());
                        }else if(entrancePosition==41){
                            //联系我们
                            AlertDialogUtils.showContactUs(alertDialog,getContext());
                        } else {
                            FunctionMenuNew.getInstall().onClick(getContext(), entrancePosition);
                        }
                    }
                }

            }
        });
        //导航标签点击
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            // Puts the list into its loading state before sending the request. Position 0 selects
            // one code and position 1 the other; any other position keeps the previous code.
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                //加载动画
                homeArticleErv.setRefreshing(true);
                switch (tab.getPosition()) {
                    case 0:
                        CategoryCode = "2168";
                        break;
                    case 1:
                        CategoryCode = "2167";
                        break;
                }
                // The reply arrives in showArticleList, which routes on the code sent here.
                homeFragmentPresenter.getArticleListRequest(CategoryCode);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Creates a new presenter on every call, then starts its full load and requests the article
     * list for the current category.
     */
    @Override
    public void loadDatas() {
        Log.e("sx","刷新");
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.start();
        homeFragmentPresenter.getArticleListRequest(CategoryCode);
    }

    /**
     * Clears mActive so isActive reports false once the view hierarchy is gone, even though the
     * fragment instance may still exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * Builds parallel icon and name lists from the response and restarts the banner with them.
     * linkBeanList is kept so OnBannerClick can map a page index back to its link. getData() must
     * not be null, or the loop throws.
     */
    @Override
    public void showRollList(LinkListBean linkListBean) {
        list_path = new ArrayList<>();
        list_title = new ArrayList<>();

        linkBeanList = linkListBean.getData();
        for (LinkBean linkBean : linkBeanList) {
            list_path.add(linkBean.getIcon());
            list_title.add(linkBean.getName());
        }

        mBanner.setImages(list_path);
        mBanner.setBannerTitles(list_title);
        mBanner.start();
    }

    //当日上新
    @Override
    public void showNewestCourseList(List<CourseInfoBean> courseInfoBeans) {
        // Stops the spinner, keeps a copy in mCourseInfoBeanList and replaces the adapter's
        // contents instead of appending to them.
        home_Srl.setRefreshing(false);
        mCourseInfoBeanList.clear();
        mCourseInfoBeanList.addAll(courseInfoBeans);
        mNewestCourseListAdapter.clear();
        mNewestCourseListAdapter.addAll(courseInfoBeans,true);
    }

    /**
     * Shows the server message only.
     */
    @Override
    public void showNewestCourseListFail(int code, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showNewestCourseListError(String msg) {
        home_Srl.setRefreshing(false);

    }

    //最新文章
    @Override
    public void showArticleList(String code, List<ArticleInfoBean> articleInfoBeanList) {
        // Stops the spinner and routes on the request's category code. 1133 refills the second
        // article list and its adapter. 2168 and 2167 both clear the main adapter, tag it with the
        // code, refill it and attach it again. Any other code changes nothing, and code must not
        // be null, since equals is called on it.
        home_Srl.setRefreshing(false);
        if (code.equals("1133")){
            mdqsdArticleInfoBeanList.clear();
            mdqsdArticleInfoBeanList.addAll(articleInfoBeanList);
            mdqsdArticleListAdapter.clear();
            mdqsdArticleListAdapter.addAll(articleInfoBeanList,true);
        }else if(code.equals("2168")){
            mArticleListAdapter.clear();
            mArticleListAdapter.setNewsType(code);
            mArticleListAdapter.addAll(articleInfoBeanList,true);
            homeArticleErv.setAdapterWithProgress(mArticleListAdapter);
        }else if(code.equals("2167")){
            mArticleListAdapter.clear();
            mArticleListAdapter.setNewsType(code);
            mArticleListAdapter.addAll(articleInfoBeanList,true);
            homeArticleErv.setAdapterWithProgress(mArticleListAdapter);
        }
    }

    @Override
    public void showArticleListFail(int code, String msg) {
        home_Srl.setRefreshing(false);
        ToastUtils.showShortToast(msg);

    }

    @Override
    public void showArticleListError(String msg) {
        home_Srl.setRefreshing(false);
    }

    /**
     * Shows the count text exactly as received.
     */
    @Override
    public void showArticleCount(String msg) {
        djyw_numTV.setText(msg);
    }

    @Override
    public void showArticleCountFail(int code, String msg) {
        home_Srl.setRefreshing(false);
    }

    @Override
    public void showArticleCountError(String msg) {

    }

    @Override
    public void onLogout() {

    }


    @Override
    public void showCompleteLittleWishError(String msg) {

    }

    @Override
    public void showCompleteLittleWishFail(int code, String msg) {

    }

    @Override
    public void showCompleteLittleWishSu(String msg) {

    }


    //公告列表
    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> beans) {
        // A null or empty result returns early, so the ticker keeps its previous notices.
        // Otherwise a new list replaces the old reference, and that same list feeds the ticker so
        // tap positions match.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        mGetNoticeInfo = new ArrayList<>();
        mGetNoticeInfo.addAll(beans);
        marqueeView.startWithList(mGetNoticeInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
    }
    @Override
    public void GetActiveListError(String msg) {

    }

    @Override
    public void GetActiveListFail(int code, String msg) {

    }

    /**
     * Replaces both the kept copy and the adapter's contents with the new activities.
     */
    @Override
    public void GetActiveListSu(List<ActvityBean> listDatas) {
        mActiveBean.clear();
        mActiveBean.addAll(listDatas);
        mDyhdArticleListAdapter.clear();
        mDyhdArticleListAdapter.addAll(listDatas,true);
    }

    @Override
    public void showLittleWishListError(String msg) {

    }

    @Override
    public void showLittleWishListFail(int code, String msg) {

    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> listDatas) {

    }

    @Override
    public void load(List<LittleWishListBean> listDatas) {

    }

    @Override
    public void refresh(List<LittleWishListBean> listDatas) {

    }

    @Override
    public void showLittleWishDetailError(String msg) {

    }

    @Override
    public void showLittleWishDetailFail(int code, String msg) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean bean) {

    }

    @Override
    public void showLittleWishScoreError(String msg) {

    }

    @Override
    public void showLittleWishScoreFail(int code, String msg) {

    }

    @Override
    public void showLittleWishScoreSu(String msg) {

    }

    @Override
    public void showLittleWishClaimError(String msg) {

    }

    @Override
    public void showLittleWishClaimFail(int code, String msg) {

    }

    @Override
    public void showLittleWishClaimSu(String msg) {

    }

    @Override
    public void showLittleWishSpecifiedError(String msg) {

    }

    @Override
    public void showLittleWishSpecifiedFail(int code, String msg) {

    }

    @Override
    public void showLittleWishSpecifiedSu(String msg) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> searchBeanList) {

    }

    @Override
    public void getAddressListError(String msg) {

    }

    @Override
    public void getAddressListFail(int code, String msg) {

    }


    /**
     * Lets the presenter be injected; a later loadDatas call replaces it with a new instance.
     */
    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {
        homeFragmentPresenter = presenter;
    }

    /**
     * Filled by showRollList and null until the first banner response arrives.
     */
    List<LinkBean> linkBeanList;

    /**
     * Builds the article detail URL by appending the tapped link's getUrl value as the id
     * parameter of a fixed address. position indexes linkBeanList, whose order matches the images
     * set in showRollList. FLAG_ACTIVITY_NEW_TASK is added before the web page starts.
     */
    @Override
    public void OnBannerClick(int position) {

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("URL", "http://www.partyportal.example/api/mobile/GetArticleDetail?id="+linkBeanList.get(position).getUrl());
        intent.putExtra("Title", "文章详情");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showToast() {
        ToastUtils.showLongToast("开发中");
    }

    /**
     * Dismisses any dialog held in alertDialog so it is not left attached to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog!=null)alertDialog.dismiss();
    }

    /**
     * 是否是管理员
     */
    private boolean isAdmin() {
        // Same three-role test as onResume, but the result is returned instead of stored.
        String role = User.getInstance().getRoles();

        if ("admin".equals(role) || "portaladmin".equals(role) || "unit".equals(role)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是超级管理员
     */
    private boolean isMeetingAdmin() {
        // Only the exact role string admin qualifies.
        String role = User.getInstance().getRoles();

        if ("admin".equals(role)) {
            // 管理员
            return true;
        } else {
            return false;
        }
    }

    /**
     * Image loader for the banner: each page is a RoundImageView filled by Glide.
     */
    class RollImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // path is cast to String, so banner images must be string paths such as the icons from
            // showRollList; any other type throws ClassCastException.
            Glide.with(context).load((String) path).into(imageView);

        }

        @Override
        public ImageView createImageView(Context context) {

            // The banner calls this to create each page's view, so every page it shows is a
            // RoundImageView.
            RoundImageView imageView = new RoundImageView(context);

            return imageView;
        }
    }
}
