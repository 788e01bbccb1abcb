/*
 * Each call builds a new animator that runs from 0 to 100 at an even speed over 30,000 ms.
 * Progress p therefore means p × 0.3 seconds have passed; for example, 50 means 15 seconds.
 */
package com.sytanix.module_examdetail;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 倒计时圆环的动画：0..100 匀速走完一题的 30 秒（countdownTime 只决定圆环中显示的数字）
 */
public class ValueAnimatorUtil {

    public static ValueAnimator getInstance() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(30 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
