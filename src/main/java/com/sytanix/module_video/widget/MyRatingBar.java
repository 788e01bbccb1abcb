/*
 * A StarRatingBar made non-clickable, used to display scores.
 */
package com.sytanix.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sytanix.module.common.widget.StarRatingBar;

/**
 * 只展示评分的星级条（评论列表里每条评论的分数）
 */
public class MyRatingBar extends StarRatingBar {

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }
}
