// Stand-in for the Banner 1.4 library (an image carousel view), not the real library.
package com.youth.banner.listener;

/**
 * 轮播图点击
 */
public interface OnBannerListener {

    /**
     * @param position 被点击的图片在 setImages 列表中的位置
     */
    void OnBannerClick(int position);
}
