/*
 * View that draws a row of star drawables with a fractional number of them lit and, when
 * clickable, lets touch set a whole-star rating. The constructor reads attributes and clamps the
 * initial value; onMeasure sizes the row from count, size and spacing; onDraw places each star at
 * the same step the touch handler uses to map x back to a star. setStar changes the value
 * silently, while touch changes it and notifies the listener.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytanix.module.common.R;

/**
 * 星级评分条：一排 srb_starCount 颗星，前 star 颗为亮星。
 * 可点击时（默认可点击；android:clickable="false" 或 setClickable(false) 则只展示），点按/拖动到第 n 颗星即评为 n 星（至少 1 星），
 * 并回调 OnRatingChangeListener.onRatingChange(n)。
 * 属性：srb_starCount（默认 5）、srb_starSize（默认 24dp）、srb_starSpace（默认 6dp）、
 * srb_star（初始星数，默认满星）、srb_starFill / srb_starEmpty（亮星 / 暗星图）。
 */
public class StarRatingBar extends View {

    private int starCount;
    private int starSize;
    private int starSpace;
    /**
     * Kept between 0 and starCount by clamp; touch only ever stores whole numbers from 1 upward.
     */
    private float star;
    private Drawable starFill;
    private Drawable starEmpty;
    private OnRatingChangeListener onRatingChangeListener;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingBar);
        // At least one star, so the row is never empty and the (starCount - 1) spacing term never
        // goes negative.
        starCount = Math.max(1, a.getInt(R.styleable.StarRatingBar_srb_starCount, 5));
        starSize = a.getDimensionPixelSize(R.styleable.StarRatingBar_srb_starSize, (int) (24 * density + 0.5f));
        starSpace = a.getDimensionPixelSize(R.styleable.StarRatingBar_srb_starSpace, (int) (6 * density + 0.5f));
        // Defaults to starCount, a full row, and is clamped below once starCount is known.
        star = a.getFloat(R.styleable.StarRatingBar_srb_star, starCount);
        starFill = a.getDrawable(R.styleable.StarRatingBar_srb_starFill);
        starEmpty = a.getDrawable(R.styleable.StarRatingBar_srb_starEmpty);
        // Recycled before the fallbacks, which need only the context.
        a.recycle();
        if (starFill == null) {
            starFill = ContextCompat.getDrawable(context, R.drawable.widget_star_on);
        }
        if (starEmpty == null) {
            starEmpty = ContextCompat.getDrawable(context, R.drawable.widget_star_off);
        }
        star = clamp(star);
        // 布局未写 android:clickable 时默认可点选；只展示评分的地方写 android:clickable="false"
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable") == null) {
            setClickable(true);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    /** 设置星数（0 到星的总数之间），只重绘，不回调监听 */
    public void setStar(float starValue) {
        star = clamp(starValue);
        invalidate();
    }

    public float getStar() {
        return star;
    }

    private float clamp(float value) {
        // On a 5-star bar setStar(7) gives 5 and setStar(-1) gives 0.
        return Math.max(0, Math.min(starCount, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 48 px stars with 12 px gaps need 5*48 + 4*12 = 288 px plus padding; resolveSize
        // then fits this to the parent's constraint.
        int w = getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starSpace;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        // For star 3.5, stars 0 to 2 are fully lit and star 3 is lit across half its width.
        int full = (int) star;
        float part = star - full;
        for (int i = 0; i < starCount; i++) {
            int left = getPaddingLeft() + i * (starSize + starSpace);
            // The empty star is always drawn first, so a partial fill shows the empty art on its
            // right side.
            starEmpty.setBounds(left, top, left + starSize, top + starSize);
            starEmpty.draw(canvas);
            if (i < full) {
                starFill.setBounds(left, top, left + starSize, top + starSize);
                starFill.draw(canvas);
            } else if (i == full && part > 0) {
                // 半颗星：亮星只画左边一部分
                canvas.save();
                // Clipping to starSize * part shows only the left fraction, and save and restore
                // keep the clip from reaching later stars.
                canvas.clipRect(left, top, left + starSize * part, top + starSize);
                starFill.setBounds(left, top, left + starSize, top + starSize);
                starFill.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable or disabled bar leaves the touch to View's default handling.
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its gap is one slot: with 48 px stars and 12 px gaps, x = 130 gives
            // 130 / 60 = 2, so 3 stars; a touch in a gap counts for the star before it.
            int n = (int) (x / (starSize + starSpace)) + 1;
            // Touches left of the first star give 1 and touches past the last give starCount.
            n = Math.max(1, Math.min(starCount, n));
            // The listener fires only when the value actually changes, so dragging within one star
            // notifies once.
            if (n != star) {
                star = n;
                invalidate();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(n);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Reports the click once per gesture, for accessibility and any click listener.
                performClick();
            }
            // Consuming DOWN is what makes the view receive the MOVE and UP events that follow.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
