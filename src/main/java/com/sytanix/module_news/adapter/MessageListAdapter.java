/*
 * Shows MessageBean items as plain text rows. Each holder looks up its title, content and date
 * views once, and setData copies the three strings into them on every bind.
 */
package com.sytanix.module_news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_news.R;
import com.sytanix.module_news.bean.MessageBean;

/**
 * 消息中心列表：标题、内容、时间
 */
public class MessageListAdapter extends RecyclerArrayAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets this same anonymous holder and the
        // item_news_text_row layout.
        return new BaseViewHolder<MessageBean>(parent, R.layout.item_news_text_row) {
            private TextView titleTv = $(R.id.rowTitleTv);
            private TextView contentTv = $(R.id.rowContentTv);
            private TextView dateTv = $(R.id.rowDateTv);

            @Override
            public void setData(MessageBean data) {
                titleTv.setText(data.getTitle());
                contentTv.setText(data.getContent());
                dateTv.setText(data.getCreateDate());
            }
        };
    }
}
