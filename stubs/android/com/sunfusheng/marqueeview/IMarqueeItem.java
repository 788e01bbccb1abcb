// Stand-in for the MarqueeView library (a scrolling notice view), not the real library.
package com.sunfusheng.marqueeview;

/**
 * 可放进 MarqueeView 的一条内容
 */
public interface IMarqueeItem {

    /**
     * 滚动显示的文字
     */
    CharSequence marqueeMessage();
}
