/*
 * Draws the ImageView content into an offscreen layer and then erases everything outside a circle
 * centred in the view, so any drawable ends up round. The constructor fixes the scale type to
 * centre-crop and prepares the erasing paint, and onDraw rebuilds the mask path from the current
 * size on every draw.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：按 centerCrop 缩放，只保留以控件中心为圆心、短边一半为半径的圆内部分。
 * 任何 Drawable（Glide 的位图、渐变动画、占位图）都能裁成圆形。
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT removes existing pixels wherever the path paints, and the inverse fill type
        // makes the path paint outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A zero-size view would need a zero-size layer, so nothing is drawn.
        if (w == 0 || h == 0) {
            return;
        }
        // The layer confines the erase to this view's pixels instead of what is already on the
        // canvas beneath.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        // 擦掉圆以外的部分
        maskPath.reset();
        // A 100x60 view gets centre (50, 30) and radius 30.
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
