/*
 * Shows the login-expired dialog on a new dialog, without finishing the current screen when the
 * user goes to log in.
 */
package com.sytanix.module.common.utils;

import android.content.Context;

/**
 * 登录失效提示
 */
public class DialogShowUtils {

    public static void showLoginOutDialog(Context context) {
        AlertDialogUtils.show401Dialog(null, context, false);
    }
}
