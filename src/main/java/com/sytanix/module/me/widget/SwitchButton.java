/*
 * A SwitchCompat that reports changes to its own listener only from toggle(), which a tap
 * triggers, so setChecked from code stays silent; touch moves are swallowed so the thumb cannot be
 * dragged.
 */
package com.sytanix.module.me.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 开关：只有用户点击切换时才回调 OnCheckedChangeListener，代码里 setChecked 不回调
 */
public class SwitchButton extends SwitchCompat {

    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
        if (mListener != null) {
            // Reads isChecked after super.toggle, so the listener gets the new state.
            mListener.OnCheckedChanged(isChecked());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不支持拖动滑块：点击即切换（经 toggle）
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }
}
