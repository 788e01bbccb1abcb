package com.sytanix.module.common.easyrecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器：持有一个数据列表，每项由子类 {@link #OnCreateViewHolder} 建的 holder 显示。
 * 设了 setMore 之后，列表末尾（有数据时）多一个加载更多的 footer，状态由 {@link DefaultEventDelegate} 管理：
 * footer 被绑定（滑到底）时回调 onLoadMore；再加数据后 footer 收起，等下次滑到底；
 * 加载页为空或 stopMore 时显示“没有更多”，pauseMore 时显示“加载失败”，点它重试。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the load-more footer; getViewType must not return it. */
    static final int TYPE_FOOTER = -1001;

    private final Context mContext;
    protected final List<T> mObjects = new ArrayList<>();
    private final DefaultEventDelegate mEventDelegate;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
        mEventDelegate = new DefaultEventDelegate(this);
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------- 数据 ----------------

    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
        }
        mEventDelegate.addData(object == null ? 0 : 1, false);
        notifyDataSetChanged();
    }

    /** Appends a page; the same as {@code addAll(collection, false)}. */
    public void addAll(Collection<? extends T> collection) {
        addAll(collection, false);
    }

    /**
     * Appends a page of items ({@code null} counts as empty).
     *
     * @param refresh true when the items are a fresh first page (pull-down refresh): load-more is
     *                armed again whatever its state was. False for a page got by loading more: an
     *                empty page then shows the no-more footer.
     */
    public void addAll(Collection<? extends T> collection, boolean refresh) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            mObjects.addAll(collection);
        }
        mEventDelegate.addData(count, refresh);
        notifyDataSetChanged();
    }

    public void remove(T object) {
        if (mObjects.remove(object)) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    /** Empties the list; load-more starts afresh with the next data. */
    public void clear() {
        mObjects.clear();
        mEventDelegate.clear();
        notifyDataSetChanged();
    }

    /** The adapter's own list: changes made to it show after notifyDataSetChanged. */
    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of data items, without the footer. */
    public int getCount() {
        return mObjects.size();
    }

    // ---------------- 加载更多 / 没有更多 / 加载失败 ----------------

    /**
     * Arms load-more: {@code listener.onLoadMore()} is called when the footer comes into view.
     * A res of 0 keeps the footer view set before (none if there was none). Calling it again,
     * e.g. after the no-more footer, arms it again.
     */
    public void setMore(int res, final OnLoadMoreListener listener) {
        mEventDelegate.setMore(res, wrap(listener));
    }

    /** As {@link #setMore(int, OnLoadMoreListener)}; a null view loads more with no footer shown. */
    public void setMore(View view, final OnLoadMoreListener listener) {
        mEventDelegate.setMore(view, wrap(listener));
    }

    public void setMore(int res, OnMoreListener listener) {
        mEventDelegate.setMore(res, listener);
    }

    public void setNoMore(int res) {
        mEventDelegate.setNoMore(res, null);
    }

    public void setError(int res) {
        mEventDelegate.setErrorMore(res, null);
    }

    /** Shows the error footer (loading the page failed); a click on it loads again. */
    public void pauseMore() {
        mEventDelegate.pauseLoadMore();
    }

    /** Leaves the error footer and loads the next page again. */
    public void resumeMore() {
        mEventDelegate.resumeLoadMore();
    }

    /** Shows the no-more footer. */
    public void stopMore() {
        mEventDelegate.stopLoadMore();
    }

    private static OnMoreListener wrap(final OnLoadMoreListener listener) {
        return new OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onMoreClick() {
            }
        };
    }

    // ---------------- RecyclerView.Adapter ----------------

    boolean hasFooter() {
        return !mObjects.isEmpty() && mEventDelegate.isArmed();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    /** View type of the data item at {@code position}; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(mEventDelegate.createFooterContainer(parent));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            mEventDelegate.bindFooter((ViewGroup) holder.itemView);
            return;
        }
        holder.setData(getItem(position));
    }

    // ---------------- 监听 ----------------

    /** Called when the load-more footer comes into view. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Load-more footer: shown (time to load the next page) and clicked. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }
}
