package com.sytanix.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 常用对话框
 */
public class AlertDialogUtils {

    /**
     * 登录已失效（接口返回 401）：去登录，或取消
     *
     * @param alertDialog 已有的对话框，为 null 时新建
     * @param finish      去登录时是否关闭当前界面
     */
    public static void show401Dialog(AlertDialog alertDialog, final Context context, final boolean finish) {
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("登录已失效，请重新登录");
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                if (finish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        dialog.show();
    }
}
