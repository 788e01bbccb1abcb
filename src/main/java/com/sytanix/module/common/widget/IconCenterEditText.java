/*
 * Single-line search field that centres its left icon and hint while empty and unfocused, and
 * reports searches and clearing to one listener. init sets up the keyboard search action, a
 * default icon, an editor-action handler that calls search, and a text watcher that detects the
 * text becoming empty. onDraw shifts the whole drawing sideways for the centred state, and
 * onFocusChanged forces a redraw so that shift follows focus.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sytanix.module.common.R;

/**
 * 搜索框：没有输入且没有焦点时，搜索图标和提示文字一起居中显示；获得焦点或有内容后图标回到左边。
 * 软键盘的“搜索”键（或回车）回调 OnSearchClickListener.onSearchClick 并收起软键盘；
 * 内容被删空时回调 OnSearchClickListener.clearSearchData。
 */
public class IconCenterEditText extends AppCompatEditText {

    /**
     * Optional; every callback site checks it for null.
     */
    private OnSearchClickListener listener;
    /**
     * Whether the text was non-empty after the last change, so clearSearchData fires only on the
     * change from some text to none, not on every edit while empty.
     */
    private boolean hadText;

    public IconCenterEditText(Context context) {
        super(context);
        init(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setSingleLine(true);
        // Makes the keyboard offer a search key, whose action id the editor listener below
        // handles.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        Drawable[] drawables = getCompoundDrawables();
        // Index 0 is the left drawable; top, right and bottom drawables from the layout are kept
        // as they are.
        if (drawables[0] == null) {
            // 布局没有指定 drawableLeft 时用默认的搜索图标
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.widget_search_icon);
            // setCompoundDrawables needs explicit bounds, so the icon's intrinsic size is used.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            setCompoundDrawables(icon, drawables[1], drawables[2], drawables[3]);
            if (getCompoundDrawablePadding() == 0) {
                // 6 dp rounded to the nearest pixel: density 2.75 gives 16.5, plus 0.5 and
                // truncated, 17.
                setCompoundDrawablePadding((int) (6 * context.getResources().getDisplayMetrics().density + 0.5f));
            }
        }
        // Seeds the state from text the layout may already have set, so deleting that text later
        // still reports clearing.
        hadText = getText() != null && getText().length() > 0;

        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // 硬件回车：按下时搜索一次，抬起也吃掉
                if (actionId == EditorInfo.IME_NULL && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Without this check one key press would search twice, once on down and once
                    // on up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    return true;
                }
                // Other actions fall through to the default handling.
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                if (hadText && !hasText && listener != null) {
                    listener.clearSearchData();
                }
                hadText = hasText;
            }
        });
    }

    /**
     * Asks for the keyboard to be hidden before notifying the listener; a missing
     * InputMethodManager just skips that step.
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onSearchClick(this);
        }
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // onDraw's centring depends on focus, so the view must redraw whenever focus changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isFocused() && TextUtils.isEmpty(getText())) {
            // 图标 + 提示文字整体居中
            Drawable icon = getCompoundDrawables()[0];
            CharSequence hint = getHint();
            // Width of the centred block: the hint text plus, below, the icon and its padding.
            float bodyWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            if (icon != null) {
                bodyWidth += icon.getBounds().width() + getCompoundDrawablePadding();
            }
            // With inner width 280, hint 100, icon 20 and padding 6, the block is 126 wide and dx
            // is (280 - 126) / 2 = 77.
            float dx = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2f;
            // When the block is as wide as the field or wider, the normal left-aligned drawing is
            // used.
            if (dx > 0) {
                // Translating the whole canvas moves icon and hint together, and restore keeps the
                // offset from reaching later drawing.
                canvas.save();
                canvas.translate(dx, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }

    public interface OnSearchClickListener {
        /** 点击软键盘的搜索键 */
        void onSearchClick(android.view.View view);

        /** 输入内容被删空 */
        void clearSearchData();
    }
}
