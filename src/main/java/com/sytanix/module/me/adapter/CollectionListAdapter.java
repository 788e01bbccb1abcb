/*
 * Lists favorites with title and date and, in edit mode, a checkbox per row. The selected flag
 * lives on each CollectionBean, so it survives view recycling, and each user tap on a checkbox
 * updates the bean and then notifies OnCheckChangeListener with the data position and the new
 * state.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.CollectionBean;

/**
 * 我的收藏列表：编辑状态下每行有勾选框，勾选变化交给 OnCheckChangeListener
 */
public class CollectionListAdapter extends RecyclerArrayAdapter<CollectionBean> {

    private boolean isEdit;
    private OnCheckChangeListener mCheckChangeListener;

    public CollectionListAdapter(Context context) {
        super(context);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Rebinds every row so the checkboxes appear or disappear at once.
     */
    public void setEditChange(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setCheckChange(OnCheckChangeListener listener) {
        mCheckChangeListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionHolder(parent);
    }

    class CollectionHolder extends BaseViewHolder<CollectionBean> {
        private final CheckBox checkBox = $(R.id.collectionCb);
        private final TextView titleTv = $(R.id.collectionTitleTv);
        private final TextView dateTv = $(R.id.collectionDateTv);

        CollectionHolder(ViewGroup parent) {
            super(parent, R.layout.item_collection);
        }

        @Override
        public void setData(final CollectionBean data) {
            titleTv.setText(data.getTitle());
            dateTv.setText(data.getCreateDate());
            checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // Restores the check state from the bean on every bind, since a recycled view may
            // still show another row's state.
            checkBox.setChecked(data.isSelected());
            // A click listener rather than a checked-change listener, so the setChecked call
            // during binding reports nothing; only user taps do.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is updated before the listener runs, so the listener sees the new
                    // state on the item as well.
                    data.setSelected(checkBox.isChecked());
                    if (mCheckChangeListener != null) {
                        mCheckChangeListener.setCheckedIndex(getDataPosition(), data.isSelected());
                    }
                }
            });
        }
    }

    public interface OnCheckChangeListener {
        void setCheckedIndex(int selectIndex, boolean isSelected);
    }
}
