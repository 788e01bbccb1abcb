/*
 * A FrameLayout that keeps one menu child at index 0, behind all other children, and slides those
 * other children sideways by an offset between 0 and the menu width to reveal it. Every position
 * change goes through applyOffset, which moves the content, fades the menu by fadeDegree and sets
 * its visibility. settle either applies a target offset at once or animates to it.
 * onInterceptTouchEvent records the down point and takes over moves once shouldStartDrag agrees.
 * onTouchEvent then follows the drag and, on release, picks open or closed from fling speed or
 * from whether the offset passed half the menu width.
 */
package com.sytanix.module.common.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sytanix.module.common.R;

/**
 * 侧滑菜单。布局里写成根（或任意容器），其子 View 是内容；setMenu 把菜单布局加到内容后面，
 * 打开时内容向一侧滑开露出菜单。菜单在本 View 的层级里，所以 Activity 的 findViewById 能找到其中的 View。
 */
public class SlidingMenu extends FrameLayout {

    /** 菜单在左边 */
    public static final int LEFT = 0;
    /** 菜单在右边 */
    public static final int RIGHT = 1;

    /** 只在靠菜单一侧的边缘拖动才能拉出菜单 */
    public static final int TOUCHMODE_MARGIN = 0;
    /** 在内容任意处横向拖动都能拉出菜单 */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** 不能拖动，只能用 toggle/showMenu */
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Length of the settle animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * Width in dp of the edge strip used by TOUCHMODE_MARGIN; the constructor converts it to
     * pixels.
     */
    private static final int MARGIN_DP = 48;
    /**
     * Minimum release speed in dp per second; above it, the direction of the fling decides open or
     * closed.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Stays at child index 0 so it draws under the content; null until setMenu is called.
     */
    private View menuView;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Decides whether a drag that starts on the menu itself, while the menu is open, may close it.
     */
    private int touchModeBehind = TOUCHMODE_MARGIN;
    /** 菜单打开后内容仍露出的宽度；-1 时菜单占宽度的 80% */
    private int behindOffset = -1;
    private int shadowWidth;
    private Drawable shadowDrawable;
    /**
     * Menu alpha at offset 0 is 1 - fadeDegree, so 0.67 with the default value.
     */
    private float fadeDegree = 0.33f;
    /**
     * Target state, set before any animation runs, so it can be true while offset is still moving.
     */
    private boolean menuShowing;
    private float offset;   // 内容当前滑开的距离，0 到 menuWidth
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    private final int touchSlop;
    private final int marginWidth;
    private final float minFlingVelocity;
    private float downX, downY, lastX;
    /**
     * Offset at the down event; during a drag the new offset is this value plus the signed
     * distance moved since the down.
     */
    private float startOffset;
    private boolean dragging;
    /**
     * True when the down landed on the exposed content while the menu was open; a tap there closes
     * the menu.
     */
    private boolean downOnContent;
    /**
     * Created on the first onTouchEvent and recycled in endTouch after each gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * The running settle animation; it is cancelled before a new settle or a drag so two writers
     * never fight over offset.
     */
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the dp constants to pixels; for example, density 2 gives a 96 px margin and an
        // 800 px/s fling threshold.
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (MARGIN_DP * density);
        minFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
            mode = a.getInt(R.styleable.SlidingMenu_slidingMode, LEFT);
            touchModeAbove = a.getInt(R.styleable.SlidingMenu_slidingTouchModeAbove, TOUCHMODE_MARGIN);
            touchModeBehind = a.getInt(R.styleable.SlidingMenu_slidingTouchModeBehind, TOUCHMODE_MARGIN);
            // The default of -1 keeps the 80%-of-width rule in getMenuWidth and onMeasure.
            behindOffset = a.getDimensionPixelSize(R.styleable.SlidingMenu_slidingBehindOffset, -1);
            shadowWidth = a.getDimensionPixelSize(R.styleable.SlidingMenu_slidingShadowWidth, 0);
            shadowDrawable = a.getDrawable(R.styleable.SlidingMenu_slidingShadowDrawable);
            fadeDegree = a.getFloat(R.styleable.SlidingMenu_slidingFadeDegree, fadeDegree);
            int menuRes = a.getResourceId(R.styleable.SlidingMenu_slidingMenu, 0);
            a.recycle();
            // Views inflated from XML are appended after the constructor returns, so a menu added
            // here still ends up at index 0.
            if (menuRes != 0) {
                setMenu(menuRes);
            }
        }
        setWillNotDraw(false);
    }

    /**
     * 把菜单布局加载到内容的后面（替换之前的菜单）。
     */
    public void setMenu(int layoutResId) {
        // Inflating against this gives the layout a parent, but setMenu(View) replaces its layout
        // params anyway.
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    /**
     * Removes the previous menu and inserts the new one at index 0 with full-size params;
     * onMeasure later overwrites the width. Its visibility follows menuShowing, and applyOffset
     * re-applies the current offset so the new menu's alpha matches.
     */
    public void setMenu(View view) {
        if (menuView != null) {
            removeView(menuView);
        }
        menuView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == RIGHT ? Gravity.END : Gravity.START);
        addView(menuView, 0, lp);
        menuView.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        applyOffset(offset);
    }

    /**
     * Throws IllegalStateException for values other than LEFT or RIGHT. It moves the menu's
     * gravity to the chosen side, and applyOffset flips the sign of the content translation.
     */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        if (menuView != null) {
            ((LayoutParams) menuView.getLayoutParams()).gravity = mode == RIGHT ? Gravity.END : Gravity.START;
            menuView.requestLayout();
        }
        applyOffset(offset);
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        checkTouchMode(touchMode);
        touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setTouchModeBehind(int touchMode) {
        checkTouchMode(touchMode);
        touchModeBehind = touchMode;
    }

    private static void checkTouchMode(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
        }
    }

    public void setShadowWidth(int pixels) {
        shadowWidth = pixels;
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        // onMeasure recomputes the menu width from behindOffset, so a layout pass is needed.
        requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    /**
     * 菜单淡入的程度：0 不淡入，1 从全透明开始。
     */
    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) {
            throw new IllegalStateException("The FadeDegree must be between 0.0f and 1.0f");
        }
        fadeDegree = degree;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (menuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void showMenu() {
        showMenu(true);
    }

    /**
     * Does nothing without a menu. The open listener fires only when the state actually changes,
     * and it fires right after the animation starts, not when it ends.
     */
    public void showMenu(boolean animate) {
        if (menuView == null) {
            return;
        }
        boolean changed = !menuShowing;
        menuShowing = true;
        menuView.setVisibility(VISIBLE);
        settle(getMenuWidth(), animate);
        if (changed && onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    public void showContent() {
        showContent(true);
    }

    /**
     * Runs even without a menu. The close listener fires on a real change, before the animation
     * finishes.
     */
    public void showContent(boolean animate) {
        boolean changed = menuShowing;
        menuShowing = false;
        settle(0, animate);
        if (changed && onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    /**
     * Falls back to the screen width before the first layout. With a width of 1080: behindOffset
     * -1 gives 864, 200 gives 880, and 1200 gives 0.
     */
    private int getMenuWidth() {
        int width = getWidth();
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return behindOffset >= 0 ? Math.max(width - behindOffset, 0) : (int) (width * 0.8f);
    }

    private void settle(final float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Jumps straight to the target when no animation is wanted or the offset is already there.
        if (!animate || target == offset) {
            applyOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 内容滑开 value 像素，菜单随之淡入。
     */
    private void applyOffset(float value) {
        offset = value;
        // Children other than the menu move right for LEFT and left for RIGHT.
        float translation = mode == RIGHT ? -value : value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuView) {
                child.setTranslationX(translation);
            }
        }
        if (menuView != null) {
            float menuWidth = getMenuWidth();
            // For example, with a menu width of 864 and a value of 432 the fraction is 0.5, so
            // with fadeDegree 0.33 the alpha is 1 - 0.33 * 0.5 = 0.835.
            float fraction = menuWidth > 0 ? Math.min(value / menuWidth, 1f) : 0f;
            menuView.setAlpha(1f - fadeDegree * (1f - fraction));
            // The menu is hidden only once the offset reaches 0 while closed, so it stays visible
            // for the whole close animation.
            if (value == 0 && !menuShowing) {
                menuView.setVisibility(INVISIBLE);
            } else if (value > 0) {
                menuView.setVisibility(VISIBLE);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the same formula as getMenuWidth, but on the measure-spec width. It writes the menu
        // width before super measures the children.
        if (menuView != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int menuWidth = behindOffset >= 0 ? Math.max(width - behindOffset, 0) : (int) (width * 0.8f);
            ViewGroup.LayoutParams lp = menuView.getLayoutParams();
            if (lp.width != menuWidth) {
                lp.width = menuWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the size changes while open, the offset snaps to the new menu width so the content
        // edge stays aligned.
        if (menuShowing) {
            applyOffset(getMenuWidth());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it sits on top. In both modes it occupies the shadowWidth
        // strip on the menu side of the content's inner edge: [offset - shadowWidth, offset] for
        // LEFT, and [width - offset, width - offset + shadowWidth] for RIGHT.
        if (shadowDrawable != null && shadowWidth > 0 && offset > 0) {
            int edge = mode == RIGHT ? (int) (getWidth() - offset) : (int) offset;
            if (mode == RIGHT) {
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }

    // ---------------- 拖动 ----------------

    /** 按下点是否在露出的内容上（菜单打开时） */
    private boolean isOnContent(float x) {
        // For example, LEFT with offset 864: x = 900 is on the content, x = 500 is on the menu.
        return mode == RIGHT ? x <= getWidth() - offset : x >= offset;
    }

    private boolean canOpenFrom(float x) {
        if (menuView == null || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // For example, with width 1080 and a 96 px margin, RIGHT needs x ≥ 984 and LEFT needs x ≤
        // 96.
        return mode == RIGHT ? x >= getWidth() - marginWidth : x <= marginWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Computed here because onInterceptTouchEvent sees the down before any child.
                // onTouchEvent reads it but does not recompute it.
                downOnContent = menuShowing && isOnContent(downX);
                startOffset = offset;
                // 菜单打开时点在内容上：由本 View 处理（点一下关闭）
                return downOnContent;
            case MotionEvent.ACTION_MOVE:
                if (shouldStartDrag(ev)) {
                    startDrag(ev);
                    // Once this returns true, later events of the gesture go to onTouchEvent.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Requires horizontal movement beyond the slop and more horizontal than vertical movement.
        // For example, with a slop of 16, dx 20 and dy 5 pass, but dx 20 and dy 25 do not.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // towardsOpen is positive dx for LEFT and negative dx for RIGHT.
        boolean towardsOpen = mode == RIGHT ? dx < 0 : dx > 0;
        if (!menuShowing) {
            return towardsOpen && canOpenFrom(downX);
        }
        // 打开时：内容上总能拖回；菜单上看 touchModeBehind
        return !towardsOpen && (downOnContent || touchModeBehind != TOUCHMODE_NONE);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (menuView != null) {
            // Shown before the content moves so the uncovered area is never empty.
            menuView.setVisibility(VISIBLE);
        }
        // Keeps a scrolling parent from taking the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                // 子 View 没消费的按下：能拖出菜单或菜单已打开时继续接收
                return downOnContent || canOpenFrom(downX) || menuShowing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                if (dragging) {
                    float dx = ev.getX() - downX;
                    // Clamped to [0, menuWidth]. For example, LEFT with startOffset 0 and dx 300
                    // gives 300; RIGHT needs dx -300 for the same result.
                    float value = startOffset + (mode == RIGHT ? -dx : dx);
                    applyOffset(Math.max(0, Math.min(value, getMenuWidth())));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second. Its sign is flipped for RIGHT so that a
                    // positive value always means toward open.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    if (mode == RIGHT) {
                        vx = -vx;
                    }
                    boolean open;
                    // For example, with a threshold of 800, vx 900 opens. Slower releases use the
                    // halfway rule: an offset of 500 against a menu width of 864 is past 432, so
                    // the menu opens.
                    if (Math.abs(vx) > minFlingVelocity) {
                        open = vx > 0;
                    } else {
                        open = offset > getMenuWidth() / 2f;
                    }
                    if (open) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (downOnContent) {
                    showContent();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag returns to whichever state menuShowing still holds.
                    if (menuShowing) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * Resets the per-gesture flags so the next down starts clean.
     */
    private void endTouch() {
        dragging = false;
        downOnContent = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
