/*
 * Shows a paged list of wishes that can be filtered by claim status and by a chosen area, and lets
 * the user open the publish screen or pick an area. Every request goes through the presenter's
 * LittleWishList with the shared fields status, id_2 and page. The presenter answers through the
 * refresh/load or fail/error callbacks below. Page 1 is requested on create, start, resume,
 * pull-to-refresh and filter change, while load-more asks for the next page and the failure
 * callbacks step page back. A touch listener watches for upward swipes on the list.
 */
package com.sytanix.module.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.TopMiddlePopup;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.WishListAdapter;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.home_fragment_main.HomeFragmentContract;
import com.sytanix.module.home.home_fragment_main.HomeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 许愿墙
 */
@Route(path = "/home/WishActivity")
public class WishActivity extends BaseActivity implements HomeFragmentContract.View, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * Created in initData and replaced with a new instance on every onResume; every list request
     * goes through whichever instance is current.
     */
    private HomeFragmentContract.Presenter homeFragmentPresenter;
    private EasyRecyclerView wishErv;
    private WishListAdapter mWishListAdapter;
    private SearchBean searchBean;
    /**
     * Request code matched in onActivityResult to tell the area picker's result apart from other
     * results.
     */
    private final int REQUEST_SELECT_ADDRESS = 3000;
    AlertDialog alertDialog;
    /**
     * Local copy of the rows currently in the adapter; cleared on refresh and appended to on load.
     */
    private ArrayList<LittleWishListBean> mLittleWishListBean;

    LinearLayout wish_list_addressLayout;
    TextView wish_list_addressTv;
    LinearLayout wish_list_ScreenTv;
    ImageView iv_add_plan;
    RelativeLayout tv_back;
    private RelativeLayout headRat;
    /**
     * 1-based page index sent with each request; it is reset to 1 for full reloads, incremented
     * for load-more, and decremented again when a request for a later page fails.
     */
    private int page = 1;
    private ImageView noDataIv;

    /**
     * Area id sent as the third request argument; it starts at 1 and is replaced by the id of the
     * area chosen in the picker.
     */
    int id_2 = 1;
    /**
     * Status filter sent as the first request argument; it is one of All, UnClaim, Claim or
     * Complete, set from the popup choice.
     */
    private String status = "All";
    private TopMiddlePopup middlePopup;
    public int screenW;
    public int screenH;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        // Views must exist before initData, because the first response may touch the adapter and
        // noDataIv.
        initView();//初始化试图
        initData();//初始化数据
        getScreenPixels();
        setPopup(2);
    }

    private void initView() {
        mLittleWishListBean = new ArrayList<>();
        wish_list_addressLayout = (LinearLayout) findViewById(R.id.wish_list_addressLayout);
        wish_list_addressTv = (TextView) findViewById(R.id.wish_list_addressTv);
        wish_list_ScreenTv = (LinearLayout) findViewById(R.id.wish_list_ScreenTv);
        iv_add_plan = (ImageView) findViewById(R.id.iv_add_plan);

        wishErv = findViewById(R.id.wishErv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        wishErv.setLayoutManager(mLinearLayoutManager);
        noDataIv = findViewById(R.id.noDataIv);
        mWishListAdapter = new WishListAdapter(this);
        // The adapter must be attached before the more/no-more/error footers below are configured
        // on it.
        wishErv.setAdapterWithProgress(mWishListAdapter);

        wishErv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        mWishListAdapter.setMore(R.layout.layout_load_more, this);
        mWishListAdapter.setNoMore(R.layout.layout_load_no_more);
        mWishListAdapter.setError(R.layout.layout_load_error);

        wishErv.setRefreshListener(this);
        // The touch listener only observes swipes; onTouch returns false, so scrolling and
        // pull-to-refresh still work.
        wishErv.setOnTouchListener(this);

        wish_list_addressTv.setText("源城区");

        iv_add_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/home/WishPublishActivity").navigation();
            }
        });

        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 选择区域，结果在 onActivityResult 里取
        wish_list_addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/home/SearchHisActivity").navigation(WishActivity.this, REQUEST_SELECT_ADDRESS);
            }
        });
        wish_list_ScreenTv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // middlePopup is built in setPopup after initView returns, but a click can only
                // arrive once onCreate has finished, so it is set by then.
                middlePopup.show(tv_back);
            }
        });

    }

    /**
     * 设置popup
     */
    private void setPopup(int num) {
        // Called from onCreate after getScreenPixels, so screenW and screenH are already set.
        middlePopup = new TopMiddlePopup(this, screenW, screenH, onItemClickListener, getItemsName(), num);
    }

    /**
     * 获取屏幕宽高
     */
    public void getScreenPixels() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Sizes are in physical pixels and are handed to TopMiddlePopup in setPopup.
        screenW = metric.widthPixels;  // 屏幕宽度（像素）
        screenH = metric.heightPixels;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Rebuilds the label list and maps the tapped label to a status code. For example,
            // position 1 gives 未认领, which maps to UnClaim. 全部 and any unmatched label fall through
            // to All.
            String name = getItemsName().get(position);
            if ((name).equals("已认领")) {
                status = "Claim";
            } else if ((name).equals("未认领")) {
                status = "UnClaim";
            } else if ((name).equals("已完成")) {
                status = "Complete";
            } else {
                status = "All";
            }
            middlePopup.selectIndexAndDisimess(position);
            // Resetting to page 1 makes the reply a full reload of the list under the new filter
            // rather than an appended page.
            page = 1;
            Log.e("xxxx", "点击筛选===" + status);
            homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", true);
        }
    };

    /**
     * Order matters: positions from the popup index into this list, and setPopup passes the same
     * list to the popup.
     */
    private ArrayList<String> getItemsName() {

        ArrayList<String> items = new ArrayList<>();
        items.add("全部");
        items.add("未认领");
        items.add("已认领");
        items.add("已完成");
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only updates the label and id_2 without fetching. Android delivers this result just
        // before onResume, so the delayed request posted there already uses the new id_2.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_ADDRESS) {
            searchBean = data.getParcelableExtra("searchBean");
            wish_list_addressTv.setText(searchBean.getName());
            id_2 = searchBean.getId();
        }
    }


    private void initData() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        page = 1;
        // Passes true as the last argument, as every page-1 request here does; only next-page
        // requests pass false.
        homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        // On first launch onCreate, onStart and onResume each request page 1, and returning from
        // another screen requests it again here and in onResume.
        homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing when the activity goes away, so it is dismissed here if
        // one exists.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void refresh(List<LittleWishListBean> mLittleWishListBean) {
        // The parameter shadows the field, so this. refers to the stored list and the bare name to
        // the incoming rows. Both the stored copy and the adapter are emptied before the new rows
        // are added.
        this.mLittleWishListBean.clear();
        mWishListAdapter.clear();
        // An empty first page hides the list and shows the no-data image instead; any non-empty
        // page reverses that.
        if (mLittleWishListBean.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            wishErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            wishErv.setVisibility(View.VISIBLE);
            this.mLittleWishListBean.addAll(mLittleWishListBean);
            mWishListAdapter.addAll(mLittleWishListBean, true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh presenter bound to this view is created on each resume before the delayed
        // request below uses it.
        homeFragmentPresenter = new HomeFragmentPresenter(this);

        // The page-1 request is posted 100 ms later on the main thread rather than sent
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", true);
            }
        }, 100);

    }

    @Override
    public void load(List<LittleWishListBean> mLittleWishListBean) {
        this.mLittleWishListBean.addAll(mLittleWishListBean);
        // Appends a next page to what is already shown; unlike refresh it does not toggle the
        // no-data image.
        mWishListAdapter.addAll(mLittleWishListBean, false);
    }

    @Override
    public void showLittleWishListFail(int code, String Msg) {
        // The server message is always shown first. A 401 then gets its own dialog, and any other
        // code shows the list's error footer plus a second toast. A failed load-more steps the
        // page back so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShortToast(Msg);
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            wishErv.showError();
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showLittleWishListError(String msg) {
        // Same rollback as the failure path. For example, if a request for page 3 errors, page
        // returns to 2, so the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        // Unlike the failure path, this path always shows the error footer and never shows the 401
        // dialog.
        wishErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> list) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; if that request fails, showLittleWishListFail or
        // showLittleWishListError moves it back.
        page = page + 1;
        homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", false);
    }

    /**
     * This and the remaining contract callbacks down to showCompleteLittleWishError are left
     * empty, because this screen only calls LittleWishList on the presenter.
     */
    @Override
    public void showArticleList(String status, List<ArticleInfoBean> articleList) {

    }

    @Override
    public void showArticleListFail(int code, String msg) {

    }

    @Override
    public void showArticleListError(String msg) {

    }

    @Override
    public void showArticleCount(String msg) {

    }

    @Override
    public void showArticleCountFail(int code, String msg) {

    }

    @Override
    public void showArticleCountError(String msg) {

    }

    @Override
    public void showNewestCourseList(List<CourseInfoBean> coarseInfoList) {

    }

    @Override
    public void showNewestCourseListFail(int code, String msg) {

    }

    @Override
    public void showNewestCourseListError(String msg) {

    }


    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> list) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void showRollList(LinkListBean rollListBean) {

    }


    @Override
    public void getAddressListSuccess(List<SearchBean> data) {

    }

    @Override
    public void getAddressListFail(int code, String msg) {

    }


    @Override
    public void getAddressListError(String error) {

    }

    @Override
    public void GetActiveListSu(List<ActvityBean> activityBeans) {

    }

    @Override
    public void GetActiveListFail(int code, String msg) {

    }

    @Override
    public void GetActiveListError(String error) {

    }


    @Override
    public boolean isActive() {
        // Returns false whatever the activity's state is.
        return false;
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean detail) {

    }

    @Override
    public void showLittleWishDetailFail(int code, String Msg) {

    }

    @Override
    public void showLittleWishDetailError(String msg) {

    }

    @Override
    public void showLittleWishScoreSu(String Msg) {

    }

    @Override
    public void showLittleWishScoreFail(int code, String Msg) {

    }

    @Override
    public void showLittleWishScoreError(String msg) {

    }

    @Override
    public void showLittleWishClaimSu(String Msg) {

    }

    @Override
    public void showLittleWishClaimFail(int code, String Msg) {

    }

    @Override
    public void showLittleWishClaimError(String msg) {

    }

    @Override
    public void showLittleWishSpecifiedSu(String Msg) {

    }

    @Override
    public void showLittleWishSpecifiedFail(int code, String Msg) {

    }

    @Override
    public void showLittleWishSpecifiedError(String msg) {

    }

    @Override
    public void showCompleteLittleWishSu(String Msg) {

    }

    @Override
    public void showCompleteLittleWishFail(int code, String Msg) {

    }

    @Override
    public void showCompleteLittleWishError(String msg) {

    }

    /**
     * Y of the touch start, taken on ACTION_DOWN or on the first move if it is still 0; 0 means no
     * value has been recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;//第二次触屏Y坐标

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://用户按下动作

                // Starts a gesture; the Y is kept until ACTION_UP resets it.
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP://用户抬起手指

                //=========================加载更多============划上去========加载更多========================================
                if (firstY2 != 0) {
                    // An upward drag of more than 50 px counts. For example, going down at y=800
                    // and last moving at y=700 gives 700-800=-100, which is less than -50. In that
                    // case the adapter's load-more is set again with layout 0 and a listener that
                    // requests the next page.
                    if (firstY2 - firstY1 < -50) {
                        mWishListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page = page + 1;
                                homeFragmentPresenter.LittleWishList(status, "", id_2, page, "10", "0", false);
                            }
                        });
                    }
                }
                //========end=================加载更多===========end=============================================
                firstY1 = 0;
                // Both values are cleared so the next gesture starts fresh and the != 0 checks
                // above and below work.
                firstY2 = 0;
                /**
                 *
                 * 判断滑动情况，是否是划上去啊？还是划下来|啊
                 * 通过firstY2-firstY1小于-50,
                 */
                break;
            case MotionEvent.ACTION_MOVE://用户移动手指
                // Covers a gesture whose ACTION_DOWN was not recorded: the first move supplies the
                // start Y.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes
        // normally.
        return false;
    }
}
