/*
 * Lists thought reports with title, date and content, and forwards three actions to one
 * ItemListener: the row's edit and delete buttons and a tap on its main area. The listener is read
 * when a row is bound, not when it is tapped, so it should be set before the list is filled.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.ThoughtReport;

/**
 * 思想汇报列表：标题、日期和内容；左滑露出编辑、删除，点击看详情，都交给 ItemListener
 */
public class ThoughtReportListAdapter extends RecyclerArrayAdapter<ThoughtReport> {

    /**
     * Must be set before rows bind; rows bound while it is null get no click handlers from this
     * bind.
     */
    private ItemListener mListener;

    public ThoughtReportListAdapter(Context context) {
        super(context);
    }

    public void setListener(ItemListener listener) {
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThoughtHolder(parent);
    }

    class ThoughtHolder extends BaseViewHolder<ThoughtReport> {
        private final View mainView = $(R.id.thoughtMainLat);
        private final TextView titleTv = $(R.id.thoughtTitleTv);
        private final TextView dateTv = $(R.id.thoughtDateTv);
        private final TextView contentTv = $(R.id.thoughtContentTv);
        private final TextView editTv = $(R.id.thoughtEditTv);
        private final TextView delTv = $(R.id.thoughtDelTv);

        ThoughtHolder(ViewGroup parent) {
            super(parent, R.layout.item_thought_report);
        }

        @Override
        public void setData(final ThoughtReport data) {
            titleTv.setText(data.getTitle());
            dateTv.setText(data.getCreateDate());
            contentTv.setText(data.getContent());
            // Without a listener the row is display-only; returning here leaves whatever handlers
            // this recycled holder received in an earlier bind.
            if (mListener == null) {
                return;
            }
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three handlers read getDataPosition at tap time, so the index matches
                    // the row's current place in the data.
                    mListener.editData(getDataPosition(), data);
                }
            });
            delTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.del(getDataPosition(), data.getId());
                }
            });
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.details(getDataPosition(), data.getId(), data);
                }
            });
        }
    }

    /**
     * del gets only the id, while editData and details also get the full report, so the
     * implementer needs no further lookup.
     */
    public interface ItemListener {
        void editData(int position, ThoughtReport rankBean);

        void del(int position, String id);

        void details(int position, String id, ThoughtReport rankBean);
    }
}
