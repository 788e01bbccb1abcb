/*
 * Stacks one full-width image per URL vertically, loading each with Glide and showing a
 * placeholder drawable when a load fails.
 */
package com.sytanix.module_photowall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module_photowall.R;

import java.util.List;

/**
 * 竖排显示一组图片（整宽）
 */
public class PictureShowView extends LinearLayout {

    public PictureShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> urls) {
        // Clears earlier images so each call shows only the given list; an empty list leaves the
        // view empty.
        removeAllViews();
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            // With adjustViewBounds and a wrap_content height, the image keeps its aspect ratio at
            // full width.
            imageView.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtil.dip2px(getContext(), 8);
            addView(imageView, params);
            Glide.with(getContext()).load(url).error(R.mipmap.dyhd_bg).into(imageView);
        }
    }
}
