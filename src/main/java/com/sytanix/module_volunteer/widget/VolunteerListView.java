/*
 * Shows the user's activities in a pull-to-refresh list with load-more paging, fetched through a
 * VolunteerListContract presenter. Pulling to refresh asks for page 1 and replaces the rows;
 * load-more asks for page + 1 and appends them, and page only moves when a reply succeeds. The
 * host sets status, isSign, the row tap mode and an optional loading dialog before the first
 * refresh. The presenter registers itself through setPresenter.
 */
package com.sytanix.module_volunteer.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sytanix.module.common.Loading.LoadingDailog;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.activity.ActiveSignActivity;
import com.sytanix.module_volunteer.adapter.ActiveAdapter;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.contract.VolunteerListContract;

import java.util.List;

/**
 * 我的活动列表，按所在界面设的状态与是否报名分页。
 * 我发布的（setSwipeMenuType(true)）：点一行看签到人员；已报名的：点一行扫活动二维码签到，
 * 扫码结果回到所在界面（请求码 100）。
 */
public class VolunteerListView extends EasyRecyclerView implements VolunteerListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The request code the host activity receives along with the scan result.
     */
    private static final int REQUEST_SCAN_CODE = 100;
    private final ActiveAdapter adapter;
    private VolunteerListContract.Presenter mPresenter;
    private boolean swipeMenuType;
    /**
     * Sent as-is with every request; stays empty until the host sets it.
     */
    private String isSign = "";
    private String status = "";
    private LoadingDailog loading;
    /**
     * The last page loaded successfully: refresh sets it to 1 and each successful load adds 1.
     */
    private int page = 1;

    public VolunteerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // One pixel under each row, which serves as a divider.
        addItemDecoration(new ActiveItemDecoration(1));
        // Overrides the adapter's tap so that a row opens the sign list or the scanner instead of
        // the detail screen.
        adapter = new ActiveAdapter(context) {
            @Override
            protected void onItemClick(ActiveBean data) {
                openItem(data);
            }
        };
        setAdapterWithProgress(adapter);
        // Reaching the load-more footer calls onLoadMore.
        adapter.setMore(R.layout.layout_load_more, this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        setRefreshListener(this);
    }

    public void setSwipeMenuType(boolean swipeMenuType) {
        this.swipeMenuType = swipeMenuType;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLoading(LoadingDailog loading) {
        this.loading = loading;
    }

    private void openItem(ActiveBean data) {
        if (swipeMenuType) {
            getContext().startActivity(new Intent(getContext(), ActiveSignActivity.class).putExtra("ActivityId", data.getId()));
            return;
        }
        // The scanner needs the camera, so it opens only after the permission is granted.
        XXPermissions.with(getContext()).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The context is cast to Activity, so this view must sit in an Activity for the
                // result to come back.
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation((Activity) getContext(), REQUEST_SCAN_CODE);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showLongToast("你已拒绝相机权限，无法使用签到功能，如需开启，请前往手机设置界面打开相机权限");
            }
        });
    }

    @Override
    public void setPresenter(VolunteerListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with 10 rows; page itself is reset only when the reply arrives.
        mPresenter.getVolunteerRequest(1, 10, status, isSign, true);
    }

    @Override
    public void onLoadMore() {
        if (loading != null) {
            loading.show();
        }
        // Example: after page 2 has loaded, page is 2 and this asks for page 3; a failed request
        // leaves page at 2, so the next load-more asks for page 3 again.
        mPresenter.getVolunteerRequest(page + 1, 10, status, isSign, false);
    }

    @Override
    public void refresh(List<ActiveBean> list) {
        dismissLoading();
        page = 1;
        // Clears first so that a refresh replaces the rows rather than appending to them.
        adapter.clear();
        adapter.addAll(list, true);
    }

    @Override
    public void load(List<ActiveBean> list) {
        dismissLoading();
        page++;
        adapter.addAll(list, false);
    }

    @Override
    public void showFail(int type, String msg) {
        dismissLoading();
        // 401 opens the re-login dialog; other server errors show the message.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(null, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        // Calls the inherited no-argument showError before the toast.
        showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    private void dismissLoading() {
        // The loading dialog is optional, so a null or closed one is skipped.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
