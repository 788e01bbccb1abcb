/*
 * Binds the people who signed in to an activity into the comment row layout: photo, name, sign-in
 * time and group name. The adapter creates SignHolder, which fills those views in setData.
 */
package com.sytanix.module_volunteer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.bean.SignPerson;

/**
 * 签到人员：头像、姓名、签到时间、所在组织
 */
public class ActiveSignAdapter extends RecyclerArrayAdapter<SignPerson> {

    public ActiveSignAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(parent);
    }

    private class SignHolder extends BaseViewHolder<SignPerson> {
        ImageView replyHeadIv = $(R.id.replyHeadIv);
        TextView replyUserNameTv = $(R.id.replyUserNameTv);
        TextView replyTimeTv = $(R.id.replyTimeTv);
        TextView replyContentTv = $(R.id.replyContentTv);

        SignHolder(ViewGroup parent) {
            super(parent, R.layout.item_reply_active_list);
        }

        @Override
        public void setData(SignPerson data) {
            super.setData(data);
            Glide.with(getContext()).load("http://www.volunteer-portal.example/" + data.getUserPhoto()).error(R.drawable.avatar).into(replyHeadIv);
            replyUserNameTv.setText(data.getUserName());
            // The time is prefixed with the label "签到时间：" (sign-in time).
            replyTimeTv.setText("签到时间：" + data.getCreateDate());
            // The group name goes into the view that the comment list uses for the comment text.
            replyContentTv.setText(data.getGroupName());
        }
    }
}
