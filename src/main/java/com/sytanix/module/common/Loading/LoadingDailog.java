/*
 * A progress dialog that is built only through its Builder. The private constructor places a
 * spinner above a line of text that starts as a loading message. create() then applies the
 * builder's cancel and message-visibility flags to the new dialog. After creation, the text, its
 * visibility and outside-touch cancelling can still be changed directly.
 */
package com.sytanix.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈与可选的提示文字
 */
public class LoadingDailog extends Dialog {

    private final TextView messageTv;

    /**
     * Private, so every instance comes from Builder.create(), which sets the flags right after
     * construction.
     */
    private LoadingDailog(Context context) {
        super(context);
        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels; at density 2.0 that gives 40 px on each side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setText("加载中...");
        layout.addView(messageTv);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden message takes no space and the box shrinks to the
     * spinner alone.
     */
    public void setShowMessage(boolean show) {
        messageTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCancelOut(boolean cancelOutside) {
        setCanceledOnTouchOutside(cancelOutside);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: the back key cancels, a touch outside does not, and the message is shown.
         */
        private boolean cancelable = true;
        private boolean cancelOutside;
        private boolean showMessage = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            dialog.setShowMessage(showMessage);
            return dialog;
        }
    }
}
