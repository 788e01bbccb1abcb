package com.sytanix.module.common.transferee.style;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

/**
 * 显示当前是第几张图。
 */
public interface IIndexIndicator {

    /** 把指示 View 加到查看器上 */
    void attach(FrameLayout parent);

    /** 查看器显示后跟随 viewPager 的翻页 */
    void onShow(ViewPager viewPager);

    /** 查看器关闭 */
    void onRemove();
}
