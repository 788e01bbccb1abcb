/*
 * Gives every screen a context field, a ready loading dialog and helpers for toasts, hiding the
 * keyboard and finding pager fragments. Each instance registers itself with ViewManager in
 * onCreate and unregisters in onDestroy, which is what lets exitApp finish them all.
 */
package com.sytanix.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sytanix.module.common.Loading.LoadingDailog;
import com.sytanix.module.common.utils.ToastUtils;

/**
 * 界面基类：上下文、加载对话框、提示与软键盘，并登记到 ViewManager 以便退出应用时统一关闭
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /**
     * 请求网络时显示的加载对话框
     */
    protected LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The back key cancels this dialog, but touches outside it do not.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        ViewManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a still-showing dialog's window from leaking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ViewManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 分页控件在 position 处显示的 Fragment；界面被系统重建后是恢复的那个，而不是 onCreate 里新建的
     */
    protected Fragment getPageFragment(ViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        // instantiateItem returns the fragment already added under the pager's tag when one
        // exists, and the startUpdate/finishUpdate pair commits any transaction it opens. The
        // pager must already have an adapter.
        adapter.startUpdate(pager);
        Fragment fragment = (Fragment) adapter.instantiateItem(pager, position);
        adapter.finishUpdate(pager);
        return fragment;
    }
}
