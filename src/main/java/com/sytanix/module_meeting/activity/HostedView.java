/*
 * Base for helper views that serve a screen's extra presenters. Each helper reports active until
 * its host activity starts finishing. showError is static so the host activity can share the same
 * handling for its own contract. setPresenter ignores the presenter it is given.
 */
package com.sytanix.module_meeting.activity;

import android.app.Activity;

import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;

/**
 * 界面里第二个、第三个契约视图的共用部分（一个界面只能直接实现一个 MeetingBaseView）：
 * 界面关闭后不再回调；401 提示重新登录，其他错误提示加载失败。
 */
abstract class HostedView {
    private final Activity host;

    HostedView(Activity host) {
        this.host = host;
    }

    public boolean isActive() {
        // Active until the host starts finishing.
        return !host.isFinishing();
    }

    public void onLoadError(int type) {
        showError(host, type);
    }

    public void setPresenter(Object presenter) {
    }

    static void showError(Activity host, int type) {
        if (type == 401) {
            AlertDialogUtils.show401Dialog(null, host, true);
        } else {
            ToastUtils.showShortToast("加载失败");
        }
    }
}
