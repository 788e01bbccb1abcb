// Stand-in for EasyRecyclerView's BaseViewHolder, not the real library.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one list row. Subclasses pass the row layout to the constructor, look their views up
 * with {@link #$(int)} (field initialisers may do so, as the layout is inflated first) and fill
 * them in {@link #setData}.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates {@code layoutRes} into a row for {@code parent}, not yet attached to it. */
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Finds a view of the row by id, already cast to the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    /** Shows one data item; the adapter calls it on every bind. */
    public void setData(M data) {
    }

    /** Position of the item in the adapter's data (the lists here have no header rows). */
    public int getDataPosition() {
        return getAdapterPosition();
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
