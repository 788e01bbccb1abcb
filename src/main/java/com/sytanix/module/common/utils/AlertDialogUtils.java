/*
 * Static helpers that fill in and show common alert dialogs: login expired, download QR code,
 * contact us, clear cache, log out, and a dialog pinned to the bottom of the screen. Each helper
 * reuses the dialog passed in or builds one from the context, then sets its title, message and
 * buttons before showing it. Both login flows open the login screen through the same ARouter
 * route.
 */
package com.sytanix.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.widget.ImageView;

import java.io.File;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.R;
import com.sytanix.module.common.bean.User;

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
        // A reused dialog keeps anything set earlier that is not overwritten here, such as a view
        // set by another helper.
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("登录已失效，请重新登录");
        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // two buttons do.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                // Navigation uses the given context. The screen is finished only when finish is
                // true and the context is an Activity; with a plain context, the login screen just
                // opens.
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

    /**
     * 下载二维码：扫码下载本应用
     */
    public static void showQRCode(AlertDialog alertDialog, Context context) {
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        ImageView qr = new ImageView(context);
        qr.setImageResource(R.drawable.qr_code);
        dialog.setTitle("扫码下载" + context.getString(R.string.app_name));
        dialog.setView(qr);
        dialog.show();
    }

    /**
     * 联系我们
     */
    public static void showContactUs(AlertDialog alertDialog, Context context) {
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        dialog.setTitle("联系我们");
        dialog.setMessage(context.getString(R.string.contact_us_content));
        // With a null listener, the button still closes the dialog when pressed.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * 清除缓存：确认后删除应用缓存目录里的文件（含图片缓存）
     */
    public static void showClearCacheDialog(AlertDialog alertDialog, final Context context) {
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定清除缓存吗?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Clears both the internal and the external cache directories. getExternalCacheDir
                // can return null when there is no external storage, and deleteContents accepts
                // null.
                deleteContents(context.getCacheDir());
                deleteContents(context.getExternalCacheDir());
                // The toast is shown after both passes, whatever each delete returned.
                ToastUtils.showShortToast("清除成功");
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * Deletes everything under dir but keeps dir itself. The recursion empties a subfolder before
     * deleting it, because File.delete does not remove a directory that still has files. For a
     * plain file, listFiles returns null, so the recursive call returns at once.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /**
     * 退出登录：确认后清空当前用户并记下主动退出（启动时不再自动登录），打开登录页并关闭当前界面
     */
    public static void showExitLogin(AlertDialog alertDialog, final Context context) {
        AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(context).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定退出登录吗?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The order is: clear the in-memory user, save the logout flag, then open the
                // login screen and finish the current one. This way the next start sees the flag.
                User.getInstance().reset();
                new SaveDataUtil(context).setOutLogin(true);
                ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * 在屏幕底部弹出对话框，内容为 view；同一对话框再次弹出时 view 已在其中
     */
    public static void alertBottomDialog(AlertDialog alertDialog, View view) {
        // A view that already has a parent is not set again, because adding it a second time would
        // throw. This lets the same dialog and view be shown again and again.
        if (view.getParent() == null) {
            alertDialog.setView(view);
        }
        alertDialog.show();
        // Gravity and size are set after show(), because AlertDialog applies its own window size
        // when it is shown, which would override values set earlier.
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
