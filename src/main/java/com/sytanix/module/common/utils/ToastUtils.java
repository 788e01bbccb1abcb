/*
 * Shows short or long toasts with the application context from Utils, so callers need no Context
 * of their own; the Safe variant first hops to the main thread through one shared Handler.
 */
package com.sytanix.module.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        showShortToast(Utils.getContext().getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * 可在任意线程调用
     */
    public static void showShortToastSafe(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }
}
