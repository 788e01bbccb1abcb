/*
 * Binds rows that may be either meetings or meeting plans, held as plain Objects in one adapter,
 * so MeetingForManagerActivity can feed both kinds through the same list. Each bind builds the
 * detail intent for the bound item and sets a fresh click listener on the row.
 */
package com.sytanix.module_meeting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.activity.MeetingDetailActivity;
import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.bean.MeetingPlanInfo;

/**
 * 会议或会议计划列表：主题、类别与地点、开始时间；点击打开详情（会议传 meetId，计划传 planId）
 */
public class MeetingListAdapter extends RecyclerArrayAdapter<Object> {

    public MeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Object>(parent, R.layout.item_news_text_row) {
            private TextView titleTv = $(R.id.rowTitleTv);
            private TextView contentTv = $(R.id.rowContentTv);
            private TextView dateTv = $(R.id.rowDateTv);

            @Override
            public void setData(Object data) {
                final Intent intent = new Intent(getContext(), MeetingDetailActivity.class);
                // Any item that is not a MeetingInfo is cast to MeetingPlanInfo, so an item of a
                // third type throws ClassCastException.
                if (data instanceof MeetingInfo) {
                    MeetingInfo info = (MeetingInfo) data;
                    titleTv.setText(info.getMeetName());
                    contentTv.setText(info.getTypeName() + "  " + info.getRoomName());
                    dateTv.setText(info.getStartTime());
                    intent.putExtra("meetId", info.getId());
                } else {
                    MeetingPlanInfo info = (MeetingPlanInfo) data;
                    titleTv.setText(info.getTheme());
                    contentTv.setText(info.getTypeName() + "  " + info.getRoomName());
                    dateTv.setText(info.getStartTime());
                    // With only planId set, MeetingDetailActivity finds no meetId and opens in
                    // plan mode.
                    intent.putExtra("planId", info.getId());
                }
                // The listener is replaced on every bind, so a recycled row always opens the item
                // it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(intent);
                    }
                });
            }
        };
    }
}
