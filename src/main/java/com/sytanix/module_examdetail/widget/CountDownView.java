/*
 * Draws a circular countdown: a light grey full ring, a coloured arc over it that shrinks as time
 * passes, and the remaining count centred in the ring. startCountDown attaches listeners to the
 * animator from ValueAnimatorUtil.getInstance(). Each animated value becomes a progress angle in
 * mCurrentProgress, from which onDraw derives both the arc and the number. When the run ends, the
 * view's integer tag is compared with the position passed in, and the registered listener gets
 * either a finish or a cancel call. onLayout must have run before onDraw, since the ring bounds
 * are only built there.
 */
package com.sytanix.module_examdetail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sytanix.module_examdetail.R;
import com.sytanix.module_examdetail.ValueAnimatorUtil;

public class CountDownView extends View {

    private Paint mPaint;//进度环
    private Paint mBackPaint;//底线
    private int mRingColor;
    private float mRingWidth;
    private int mRingProgessTextSize;
    private int mProgessTextColor;
    /**
     * Only feeds the number shown; the arc follows the animator alone.
     */
    private int mCountdownTime;//时间

    private int mWidth;
    private int mHeight;
    private RectF mRectF;

    private float mCurrentProgress;

    /**
     * Null until the first startCountDown, so stopCountDown does nothing before then.
     */
    ValueAnimator valueAnimator;
    /**
     * Guards against reporting countDownFinished twice for one run; reset at each start.
     */
    boolean isEnd = false;

    public void setCountdownTime(int countdownTime) {
        this.mCountdownTime = countdownTime;
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        //带默认值的属性读取
        mRingColor = array.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.colorPrimary));
        // Read as a plain float, not a dimension, so the default of 20 is raw pixels.
        mRingWidth = array.getFloat(R.styleable.CountDownView_ringWidth, 20);
        mRingProgessTextSize = array.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, 12);
        mProgessTextColor = array.getColor(R.styleable.CountDownView_progressTextColor, context.getResources().getColor(R.color.colorPrimary));
        mCountdownTime = array.getInteger(R.styleable.CountDownView_countdownTime, 30);
        array.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Insets by half the stroke so the stroke stays inside the view, e.g. width 200 and ring
        // 20 give x from 10 to 190.
        mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆环
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mBackPaint.setColor(Color.parseColor("#EAEAEA"));
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mRingWidth);
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // A negative sweep runs counter-clockwise from the top, so the arc shrinks as progress
        // grows: 0 gives -360 (full ring), 90 gives -270, and 360 gives 0 (nothing).
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);

        //绘制进度文字
        Paint mTextPaint = new Paint();
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Remaining count is the total minus the elapsed share, truncated; with 30 and progress
        // 180 this shows 30 - 15 = 15, and at 360 it shows 0.
        String mProgressText = "" + (mCountdownTime - (int) (mCurrentProgress / 360 * mCountdownTime));
        mTextPaint.setTextSize(mRingProgessTextSize);
        mTextPaint.setColor(mProgessTextColor);
        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Centres the text vertically: top is negative and bottom positive, so subtracting their
        // sum from twice the centre puts the glyphs' middle on the ring's middle.
        int baseline = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(mProgressText, mRectF.centerX(), baseline, mTextPaint);
    }

    public void stopCountDown(){
        if (valueAnimator!=null){
            valueAnimator.cancel();
            // Runs after cancel returns; Android's cancel also calls onAnimationEnd first, which
            // therefore still sees the old progress and reports countDownCancel.
            mCurrentProgress=0;
        }
    }

    public void startCountDown(final int pos) {
        // The view stays unclickable until the end listener re-enables it.
        setClickable(false);
        if (valueAnimator == null) {
            valueAnimator = ValueAnimatorUtil.getInstance();
        }
        // The listeners of an earlier start are dropped, so each run reports once.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Going through a string accepts either an Integer or a Float animated value.
                float currentValue = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // The value is taken as a percentage of a full turn and truncated to whole
                // degrees, e.g. 50 gives 180 and 100 gives exactly 360, which is what
                // onAnimationEnd tests.
                mCurrentProgress = (int) ((currentValue / 100) * 360);
                invalidate();
            }
        });
        isEnd = false;
        valueAnimator.start();
        // Added after start(), which is enough because only the end callback is used.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    // Needs an Integer tag on the view whenever a listener is set, or the cast
                    // fails.
                    int currentQuestionPostion = (Integer) getTag();
                    if (mCurrentProgress == 360) {
                        // If the view's tag no longer matches pos, a completed run calls neither
                        // callback.
                        if (currentQuestionPostion == pos && !isEnd) {
                            mListener.countDownFinished();
                            isEnd = !isEnd;
                        }
                    } else {
                        mListener.countDownCancel();
                    }
                }
                // Runs even with no listener, so clicks always come back after any end or cancel.
                setClickable(true);
            }
        });
    }

    private OnCountDownFinishListener mListener;

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.mListener = listener;
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();

        void countDownCancel();
    }


}
