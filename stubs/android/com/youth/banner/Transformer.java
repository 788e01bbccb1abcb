// Stand-in for the Banner 1.4 library (an image carousel view), not the real library.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画
 */
public class Transformer {

    /** 默认：ViewPager 本身的左右滑动，不加变换 */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
