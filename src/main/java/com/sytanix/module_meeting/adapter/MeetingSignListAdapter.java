/*
 * Binds attendee rows for the sign-in list, reusing the news text row layout: the title slot holds
 * the name and the content slot holds the sign status.
 */
package com.sytanix.module_meeting.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.bean.MeetJoinUserInfo;

/**
 * 参会人员列表：姓名与签到情况
 */
public class MeetingSignListAdapter extends RecyclerArrayAdapter<MeetJoinUserInfo> {

    public MeetingSignListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<MeetJoinUserInfo>(parent, R.layout.item_news_text_row) {
            private TextView nameTv = $(R.id.rowTitleTv);
            private TextView signTv = $(R.id.rowContentTv);

            @Override
            public void setData(MeetJoinUserInfo data) {
                nameTv.setText(data.getUserName());
                // Calling equals on the literal keeps a null status from throwing; null or any
                // value other than "1" shows 未签到.
                signTv.setText("1".equals(data.getSignStatus()) ? "已签到 " + data.getSignTime() : "未签到");
            }
        };
    }
}
