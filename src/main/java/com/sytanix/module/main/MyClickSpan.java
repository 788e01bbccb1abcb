/*
 * A span that passes a click on its text to a View.OnClickListener and is drawn without an
 * underline.
 */
package com.sytanix.module.main;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字（交给 OnClickListener 处理），不带下划线
 */
public class MyClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public MyClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent call applies the link colour and an underline first; only the underline is
        // then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
