package com.sytanix.module.common.transferee.style;

import android.widget.FrameLayout;

/**
 * 大图加载时的进度显示，每页一个。
 */
public interface IProgressIndicator {

    /** 把第 position 页的进度 View 加到该页上 */
    void attach(int position, FrameLayout parent);

    /** 第 position 页开始加载 */
    void onStart(int position);

    /** 第 position 页加载结束（成功或失败） */
    void onFinish(int position);
}
