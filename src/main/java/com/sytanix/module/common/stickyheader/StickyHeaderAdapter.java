/*
 * Declares what a RecyclerView adapter supplies for sticky headers: a header id for each position,
 * plus creating and binding the header view holders.
 */
package com.sytanix.module.common.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long NO_HEADER = -1L;

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
