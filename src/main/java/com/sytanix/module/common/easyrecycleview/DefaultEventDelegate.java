/*
 * Drives the load-more footer of a RecyclerArrayAdapter through a single status field. The adapter
 * reports data through addData and clear, and hands its footer holders to createFooterContainer
 * and bindFooter. setStatus asks the adapter's hasFooter, which depends on isArmed, before and
 * after each change to choose a notification. A bind in MORE becomes LOADING and posts onMoreShow
 * to the main thread. Each state view is given directly or inflated once from its layout, then
 * moved between footer containers.
 */
package com.sytanix.module.common.easyrecycleview;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 加载更多 footer 的状态机。
 * <ul>
 * <li>NONE：没设 setMore，没有 footer。</li>
 * <li>MORE：等待滑到底；footer 收起（空的），一被绑定就转 LOADING。</li>
 * <li>LOADING：显示加载更多的 view，并已回调 onMoreShow；加了数据回到 MORE，加了空页转 NO_MORE。</li>
 * <li>NO_MORE / ERROR：显示没有更多 / 加载失败的 view；点加载失败的 view 重新加载。</li>
 * </ul>
 * The state views are single views; each bind moves the one for the state into the footer
 * holder's own container, so RecyclerView may create as many footer holders as it likes.
 */
class DefaultEventDelegate implements EventDelegate {

    /**
     * NONE means load-more was never armed. clear, addData, pauseLoadMore, resumeLoadMore and
     * stopLoadMore all leave NONE untouched, so only setMore moves the delegate out of it.
     */
    private static final int NONE = 0, MORE = 1, LOADING = 2, NO_MORE = 3, ERROR = 4;

    private final RecyclerArrayAdapter<?> adapter;
    /**
     * Main-thread handler, used only to post onMoreShow out of the bind.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int status = NONE;

    private View moreView, noMoreView, errorView;
    private int moreRes, noMoreRes, errorRes;
    private RecyclerArrayAdapter.OnMoreListener onMoreListener;
    private RecyclerArrayAdapter.OnNoMoreListener onNoMoreListener;
    private RecyclerArrayAdapter.OnErrorListener onErrorListener;

    DefaultEventDelegate(RecyclerArrayAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter's hasFooter uses this, so once armed, a footer exists in every state whenever
     * the list has data.
     */
    boolean isArmed() {
        return status != NONE;
    }

    @Override
    public void clear() {
        // Drops to MORE without notifying, because the adapter's clear notifies the whole list
        // afterwards.
        if (status != NONE) {
            status = MORE;
        }
    }

    @Override
    public void setMore(View view, RecyclerArrayAdapter.OnMoreListener listener) {
        moreView = view;
        moreRes = 0;
        arm(listener);
    }

    @Override
    public void setMore(int res, RecyclerArrayAdapter.OnMoreListener listener) {
        // A res of 0, or the same res again, keeps the cached view. For example, calling setMore
        // twice with one layout inflates it only once.
        if (res != 0 && res != moreRes) {
            moreView = null;
            moreRes = res;
        }
        arm(listener);
    }

    private void arm(RecyclerArrayAdapter.OnMoreListener listener) {
        onMoreListener = listener;
        // Goes through setStatus so the change is notified. Arming again after NO_MORE rebinds the
        // footer into MORE, and that bind starts a load.
        setStatus(MORE);
    }

    @Override
    public void setNoMore(View view, RecyclerArrayAdapter.OnNoMoreListener listener) {
        // The setNoMore and setErrorMore variants only store the view or layout and the listener,
        // without touching status or notifying. A new view shows at the next bind in that state.
        noMoreView = view;
        noMoreRes = 0;
        onNoMoreListener = listener;
    }

    @Override
    public void setNoMore(int res, RecyclerArrayAdapter.OnNoMoreListener listener) {
        noMoreView = null;
        noMoreRes = res;
        onNoMoreListener = listener;
    }

    @Override
    public void setErrorMore(View view, RecyclerArrayAdapter.OnErrorListener listener) {
        errorView = view;
        errorRes = 0;
        onErrorListener = listener;
    }

    @Override
    public void setErrorMore(int res, RecyclerArrayAdapter.OnErrorListener listener) {
        errorView = null;
        errorRes = res;
        onErrorListener = listener;
    }

    /**
     * Records a page added to the adapter, which notifies the whole list itself afterwards.
     *
     * @param count   number of items added
     * @param refresh true for a fresh first page: load-more is armed again whatever its state
     */
    @Override
    public void addData(int count, boolean refresh) {
        // Status is set directly without notifying, because the adapter calls notifyDataSetChanged
        // right after. For example, a load-more page of 0 items gives NO_MORE, while a refresh
        // page of 0 items gives MORE.
        if (status == NONE) {
            return;
        }
        if (refresh || count > 0) {
            status = MORE;
        } else {
            status = NO_MORE;
        }
    }

    @Override
    public void pauseLoadMore() {
        if (status != NONE) {
            setStatus(ERROR);
        }
    }

    @Override
    public void resumeLoadMore() {
        if (status != NONE) {
            setStatus(MORE);
        }
    }

    @Override
    public void stopLoadMore() {
        if (status != NONE) {
            setStatus(NO_MORE);
        }
    }

    /**
     * Compares footer presence before and after the change. If the footer stays, only its last
     * position is rebound. If it appears or disappears (for example NONE to MORE with data), the
     * item count changes, so the whole list is notified. With no footer either way, nothing is
     * notified.
     */
    private void setStatus(int newStatus) {
        boolean had = adapter.hasFooter();
        status = newStatus;
        boolean has = adapter.hasFooter();
        if (had && has) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        } else if (had != has) {
            adapter.notifyDataSetChanged();
        }
    }

    // ---------------- footer view ----------------

    FrameLayout createFooterContainer(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** Puts the view of the current state into {@code container}; reaching MORE starts loading. */
    void bindFooter(ViewGroup container) {
        // A bind in MORE is taken as the footer coming into view and starts one load. Later binds
        // while LOADING only show the view again and post nothing.
        if (status == MORE) {
            status = LOADING;
            // Posted: the listener may change the adapter, which RecyclerView forbids during a bind.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when it runs: if pause, stop or new data moved the status on
                    // before the post ran, no load starts.
                    if (status == LOADING && onMoreListener != null) {
                        onMoreListener.onMoreShow();
                    }
                }
            });
        }
        View view = null;
        if (status == LOADING) {
            view = moreView = inflateOnce(moreView, moreRes, container);
            if (view != null) {
                // The click listener reads the field when clicked, so a listener from a later
                // setMore is the one that gets called.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMoreListener != null) {
                            onMoreListener.onMoreClick();
                        }
                    }
                });
            }
        } else if (status == NO_MORE) {
            view = noMoreView = inflateOnce(noMoreView, noMoreRes, container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNoMoreListener != null) {
                            onNoMoreListener.onNoMoreClick();
                        }
                    }
                });
            }
            // onNoMoreShow runs on every bind in NO_MORE, not only the first; onErrorShow behaves
            // the same way in ERROR.
            if (onNoMoreListener != null) {
                onNoMoreListener.onNoMoreShow();
            }
        } else if (status == ERROR) {
            view = errorView = inflateOnce(errorView, errorRes, container);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onErrorListener != null) {
                            onErrorListener.onErrorClick();
                        }
                        // Retrying goes back to MORE; setStatus rebinds the footer, which moves it
                        // to LOADING and posts onMoreShow.
                        resumeLoadMore();
                    }
                });
            }
            if (onErrorListener != null) {
                onErrorListener.onErrorShow();
            }
        }
        // A view can have only one parent, so unless it already sits in this container, it is
        // taken from whichever footer container held it before.
        if (view != null && view.getParent() == container) {
            return;
        }
        // Clears the container even when there is no view, so a state with neither a view nor a
        // layout leaves an empty footer.
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    private static View inflateOnce(View view, int res, ViewGroup parent) {
        // Inflates only when nothing is cached and a layout is set, with attachToRoot false so the
        // caller adds the view. Returns null when both are missing.
        if (view == null && res != 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        }
        return view;
    }
}
