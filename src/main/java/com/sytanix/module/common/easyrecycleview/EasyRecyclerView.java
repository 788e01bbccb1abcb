/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView under three state views in one FrameLayout,
 * and show keeps exactly one of the four visible. attach registers a data observer on the adapter,
 * and every callback of that observer runs update. For a RecyclerArrayAdapter, dataCount counts
 * data items only, leaving out the load-more footer. Pull refresh stays disabled until
 * setRefreshListener is called.
 */
package com.sytanix.module.common.easyrecycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytanix.module.common.R;

/**
 * 带下拉刷新的列表：SwipeRefreshLayout 里一个 RecyclerView，另有加载中、空、出错三个 view，同时只显示其一。
 * 适配器数据一变就停止刷新动画，并按有没有数据显示列表或空 view。
 * 布局里可用 app:layout_progress / app:layout_empty / app:layout_error 换掉默认的三个 view。
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipe;
    private final RecyclerView mRecycler;
    private final View mProgressView, mEmptyView, mErrorView;
    /**
     * The current adapter is kept so its observer can be unregistered when another adapter is
     * attached.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Every kind of change reruns update, including a range change. So even the footer rebind that
     * DefaultEventDelegate notifies with notifyItemChanged stops the refresh animation.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute yields 0, which selects the built-in view below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int progressRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
        int emptyRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
        int errorRes = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
        a.recycle();

        mSwipe = new SwipeRefreshLayout(context);
        // Pull refresh starts disabled; setRefreshListener enables it.
        mSwipe.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mSwipe.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressView = progressRes != 0 ? inflate(progressRes) : new ProgressBar(context);
        mEmptyView = emptyRes != 0 ? inflate(emptyRes) : textView("暂无数据");
        mErrorView = errorRes != 0 ? inflate(errorRes) : textView("加载失败");
        // State views are added after the swipe layout, so they are drawn above it. Inflated
        // layouts keep their XML layout params, and only the built-in views get centered
        // wrap-content params in addState.
        addState(mProgressView);
        addState(mEmptyView);
        addState(mErrorView);
        // The list is shown until an adapter is set.
        showRecycler();
    }

    /**
     * In a scrolling parent (height unspecified) the list takes the height of its rows, which the
     * SwipeRefreshLayout around it would otherwise measure as 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && mSwipe.getVisibility() == VISIBLE) {
            mRecycler.measure(widthMeasureSpec, heightMeasureSpec);
            // For example, rows totalling 600px turn the height spec into EXACTLY 600 for the
            // whole frame.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRecycler.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View inflate(int res) {
        return LayoutInflater.from(getContext()).inflate(res, this, false);
    }

    private TextView textView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        return tv;
    }

    private void addState(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        addView(view);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    /** Shows the list (or the empty view when the adapter has no data), and follows its changes. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    /**
     * As setAdapter, but an adapter with no data yet shows the progress view until its data first
     * changes. An adapter that already has data shows the list at once.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (dataCount() > 0) {
            update();
        } else {
            showProgress();
        }
    }

    /**
     * Unregisters from the old adapter first, so an adapter that is set twice or replaced is never
     * observed twice. A null adapter empties the list and leaves nothing observed.
     */
    private void attach(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    private int dataCount() {
        // With a RecyclerArrayAdapter, getCount leaves out the footer. Other adapters use
        // getItemCount, and having no adapter counts as 0.
        if (mAdapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter<?>) mAdapter).getCount();
        }
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void update() {
        // The spinner stops on any data change, even one that adds no items.
        mSwipe.setRefreshing(false);
        if (dataCount() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    /** Turns pull-down refresh on; it stays off until a listener is set. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipe.setEnabled(true);
        mSwipe.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipe.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        mSwipe.setColorSchemeColors(colors);
    }

    /** Touches on the list go to {@code listener} first (the list still scrolls if it returns false). */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The listener goes to the inner RecyclerView rather than this frame, so touches on the
        // progress, empty or error views never reach it.
        mRecycler.setOnTouchListener(listener);
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showRecycler() {
        show(mSwipe);
    }

    private void show(View shown) {
        // Leaving the list always stops the spinner, while showing the list keeps whatever refresh
        // state it had.
        if (shown != mSwipe) {
            mSwipe.setRefreshing(false);
        }
        mSwipe.setVisibility(shown == mSwipe ? VISIBLE : GONE);
        mProgressView.setVisibility(shown == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(shown == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(shown == mErrorView ? VISIBLE : GONE);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        mRecycler.addOnItemTouchListener(listener);
    }
}
