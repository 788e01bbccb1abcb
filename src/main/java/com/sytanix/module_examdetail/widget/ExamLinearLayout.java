/*
 * A LinearLayout that paints a white shape behind its children: a rounded rectangle starting 35dp
 * below its top, merged with a 35dp-radius circle centred on the middle of that top edge, so a
 * half-disc bulges up to the view's top. onSizeChanged stores the size and onDraw uses it to paint
 * the shape before super.onDraw. Calling setWillNotDraw(false) in init is what lets this
 * ViewGroup's onDraw run at all.
 */
package com.sytanix.module_examdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module_examdetail.R;

public class ExamLinearLayout extends LinearLayout {


    private Paint mBackgroundPaint;
    private Paint mArcPaint;
    private int mDefaultUpBackgroundColor;
    int width;
    int height;
    private int mBackgroundCorner;

    public ExamLinearLayout(Context context) {
        this(context, null);
    }

    public ExamLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mDefaultUpBackgroundColor = context.getResources().getColor(R.color.white);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mDefaultUpBackgroundColor);

        mArcPaint = new Paint();
        mArcPaint.setColor(mDefaultUpBackgroundColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setDither(true);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setPathEffect(new CornerPathEffect(10));

        // A 15dp radius for the four rectangle corners, converted to pixels once.
        mBackgroundCorner = DensityUtil.dip2px(context, 15);

        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw so the children are drawn on top of the shape.
        drawBelowBackground(0, DensityUtil.dip2px(getContext(),35), width, height, mBackgroundCorner, canvas, mBackgroundPaint);
        mBackgroundPaint.setColor(mDefaultUpBackgroundColor);
        super.onDraw(canvas);
    }



    private void drawBelowBackground(int left, int top, int right, int bottom, int corner, Canvas canvas, Paint paint) {
        // Equal to the top offset passed in, so the circle spans from y = 0 to twice the offset
        // and its upper half rises above the rectangle.
        int mArcHeight = DensityUtil.dip2px(getContext(),35);

        Path path = new Path();
        path.moveTo(left, top);
        // A separate closed contour; both it and the rectangle run clockwise, so the default fill
        // covers their overlap instead of leaving a hole.
        path.addCircle(right/2,top,mArcHeight,Path.Direction.CW);//顺时针（CW）
        path.lineTo(right - corner, top);
        // Each quadTo uses the sharp corner as its control point, rounding that corner over a
        // length of corner pixels.
        path.quadTo(right, top, right, top + corner);
        path.lineTo(right, bottom - corner);
        path.quadTo(right, bottom, right - corner, bottom);
        path.lineTo(left + corner, bottom);
        path.quadTo(left, bottom, left, bottom - corner);
        path.lineTo(left, top + corner);
        path.quadTo(left, top, left + corner, top);

        canvas.drawPath(path, paint);
    }
}
