/*
 * An alert dialog with a title, a message and one button. It can be made only through its Builder,
 * because the constructor is private. Builder collects the values, and create applies them to a
 * new dialog without showing it.
 */
package com.sytanix.module.main.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 标题、内容与一个按钮的提示对话框
 */
public class DefaultDialog extends AlertDialog {

    private DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String buttonText;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The single button's text and listener go into the negative slot, and a second call
         * replaces the first.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.listener = listener;
            return this;
        }

        public DefaultDialog create() {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // A null listener still gives a button; pressing it just closes the dialog.
            dialog.setButton(BUTTON_NEGATIVE, buttonText, listener);
            return dialog;
        }
    }
}
