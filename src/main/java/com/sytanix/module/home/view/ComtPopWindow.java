/*
 * Shows a full-width comment input at the bottom of the screen and passes the typed text back to
 * the caller. liveCommentEdit inflates the layout, wires up the send button and shows the popup
 * anchored to the given view. The popup keeps no state outside that call, and each call creates a
 * new popup.
 */
package com.sytanix.module.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;

/**
 * 底部弹出的回复输入框
 */
public class ComtPopWindow {

    /**
     * The send button is the only caller, so this runs only after non-empty text is sent, always
     * with status true. Closing the popup any other way does not call it.
     */
    public interface LiveCommentResult {
        /**
         * @param status  true：已发送
         * @param message 输入的内容
         */
        void onResult(boolean status, String message);
    }

    public static void liveCommentEdit(Activity activity, View anchor, final LiveCommentResult result) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_comment_edit, null);
        // Focusable is true so the EditText inside the popup can take focus and keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText comtEt = view.findViewById(R.id.comtEt);
        view.findViewById(R.id.comtSendTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = comtEt.getText().toString();
                // Empty text only shows a toast and keeps the popup open; text made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast("请输入内容");
                    return;
                }
                // The popup is dismissed before the caller receives the text.
                popupWindow.dismiss();
                result.onResult(true, message);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // ADJUST_RESIZE lets the soft keyboard push the input up instead of covering it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
