/*
 * Draws the image stretched to the view bounds and erases the area outside a rounded rectangle,
 * giving 8 dp corners. It uses the same offscreen-layer and inverse-path erase as CircleImageView,
 * with the rounded rectangle rebuilt from the current size on each draw.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytanix.module.common.utils.DensityUtil;

/**
 * 圆角图片（首页轮播图）：按 fitXY 铺满，四个角裁成 8dp 圆角。
 */
public class RoundImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_XY);
        // Computed once here; every onDraw reuses the same pixel radius.
        radius = DensityUtil.dip2px(context, 8);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With DST_OUT, the inverse fill erases everything outside the rounded rectangle instead
        // of inside it.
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
        // The layer confines the erase to this view's pixels instead of what lies underneath.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        // 擦掉圆角以外的部分
        rect.set(0, 0, w, h);
        maskPath.reset();
        maskPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
