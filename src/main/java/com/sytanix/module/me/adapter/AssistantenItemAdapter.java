/*
 * Binds help applications to rows with title, description and date. A row tap opens
 * AssistantDetailActivity with only the item id, while a tap on the delete label is passed to the
 * registered OnClickActiveDeleteListener with the row's data position and item; the adapter itself
 * never removes anything.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.me.R;
import com.sytanix.module.me.activity.AssistantDetailActivity;
import com.sytanix.module.me.bean.AsstantBean;

/**
 * 我的爱心帮扶列表：标题、说明和日期；点击打开详情，删除交给 OnClickActiveDeleteListener
 */
public class AssistantenItemAdapter extends RecyclerArrayAdapter<AsstantBean> {

    /**
     * Read at tap time, so it may be set after rows are bound; while it is null, delete taps do
     * nothing.
     */
    private OnClickActiveDeleteListener mDeleteListener;

    public AssistantenItemAdapter(Context context) {
        super(context);
    }

    public void setOnClickActiveDeleteListener(OnClickActiveDeleteListener listener) {
        mDeleteListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssistantHolder(parent);
    }

    class AssistantHolder extends BaseViewHolder<AsstantBean> {
        /**
         * These initializers run after the BaseViewHolder constructor has inflated item_assistant,
         * so the $ lookups find views in that layout.
         */
        private final TextView titleTv = $(R.id.assistantTitleTv);
        private final TextView descTv = $(R.id.assistantDescTv);
        private final TextView dateTv = $(R.id.assistantDateTv);
        private final TextView deleteTv = $(R.id.assistantDeleteTv);

        AssistantHolder(ViewGroup parent) {
            super(parent, R.layout.item_assistant);
        }

        @Override
        public void setData(final AsstantBean data) {
            titleTv.setText(data.getTitle());
            descTv.setText(data.getDescription());
            dateTv.setText(data.getCreateDate());
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteListener != null) {
                        // getDataPosition is evaluated at tap time, so it reflects the row's
                        // current place in the data.
                        mDeleteListener.onActiveDeleteClick(getDataPosition(), data);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is sent, under "ASSISTANT_DETAIL_ID"; no other field of the item
                    // reaches the detail screen.
                    getContext().startActivity(new Intent(getContext(), AssistantDetailActivity.class)
                            .putExtra("ASSISTANT_DETAIL_ID", data.getId()));
                }
            });
        }
    }

    /**
     * Receives the data position and the item; removing the entry from the adapter is left to the
     * implementer.
     */
    public interface OnClickActiveDeleteListener {
        void onActiveDeleteClick(int position, AsstantBean mAsstantBean);
    }
}
