/*
 * Operations that drive a RecyclerArrayAdapter's load-more footer. The more, no-more and error
 * states can each be set from a View or a resource id together with its listener. Loading can be
 * paused, resumed or stopped.
 */
package com.sytanix.module.common.easyrecycleview;

import android.view.View;

public interface EventDelegate {

    void clear();

    void setMore(View view, RecyclerArrayAdapter.OnMoreListener listener);

    /**
     * Takes a resource id instead of an already built View.
     */
    void setMore(int res, RecyclerArrayAdapter.OnMoreListener listener);

    void setNoMore(View view, RecyclerArrayAdapter.OnNoMoreListener listener);

    void setNoMore(int res, RecyclerArrayAdapter.OnNoMoreListener listener);

    void setErrorMore(View view, RecyclerArrayAdapter.OnErrorListener listener);

    void setErrorMore(int res, RecyclerArrayAdapter.OnErrorListener listener);

    void addData(int position, boolean notify);

    void pauseLoadMore();

    void resumeLoadMore();

    void stopLoadMore();
}
