/*
 * EasyRecyclerView that implements the online list view contract around one OnlineListAdapter.
 * refresh replaces its rows and load appends to them. Failures become a toast or a 401 dialog,
 * followed by the empty state, and errors become the error state with a toast. It stores a status
 * string for the hosting code to read back and sends no requests itself.
 */
package com.sytanix.module_onlinereply.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_onlinereply.adapter.OnlineListAdapter;
import com.sytanix.module_onlinereply.bean.OnlineListBean;
import com.sytanix.module_onlinereply.contract.OnlineListContract;

import java.util.List;

/**
 * 一个状态下的抢答列表（排名、标题、截止时间与参与人数），由所在 Fragment 的 presenter 填充
 */
public class OnlineActiveListView extends EasyRecyclerView implements OnlineListContract.View {

    private final OnlineListAdapter adapter;
    private String status;

    public OnlineActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout manager and adapter are set in the constructor used by layout inflation, so the
        // list is ready before any result arrives.
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new OnlineListAdapter(context);
        setAdapterWithProgress(adapter);
    }

    @Override
    public void setPresenter(OnlineListContract.Presenter presenter) {
        // 请求由所在 Fragment 发起
    }

    @Override
    public boolean isActive() {
        // Counts as active only while attached to a window, because a detached view has no window
        // token.
        return getWindowToken() != null;
    }

    @Override
    public void showError(String error) {
        showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {
        showEmpty();
    }

    @Override
    public void showFail(int type, String msg) {
        // Type 401 opens AlertDialogUtils.show401Dialog instead of showing the message. Either way
        // the list then shows its empty state.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(null, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
        showEmpty();
    }

    @Override
    public void refresh(List<OnlineListBean> onlineListBeen) {
        // Clearing first makes refresh replace the current rows, while load only appends.
        adapter.clear();
        adapter.addAll(onlineListBeen, true);
    }

    @Override
    public void load(List<OnlineListBean> onlineListBeen) {
        adapter.addAll(onlineListBeen, false);
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String Statu) {
        this.status = Statu;
    }
}
