// Stand-in for the MarqueeView library (a scrolling notice view), not the real library.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动公告：每条内容一个单行 TextView，依次翻动；点击回报该条的位置。
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads none of the view's custom XML attributes, so the interval stays fixed at
        // 3000 ms and the text styling is hard-coded. The library takes these values from the
        // layout.
        setFlipInterval(3000);
    }

    /**
     * 显示一组内容并开始翻动。每条的文字取自 IMarqueeItem.marqueeMessage()，
     * 其他对象取 toString()。
     *
     * @param inAnimResId  进入动画
     * @param outAnimResId 退出动画
     */
    public void startWithList(List<?> list, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            Object item = list.get(i);
            textView.setText(item instanceof IMarqueeItem ? ((IMarqueeItem) item).marqueeMessage() : String.valueOf(item));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.DKGRAY);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
