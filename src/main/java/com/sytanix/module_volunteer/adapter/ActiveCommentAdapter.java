/*
 * Binds activity comments into rows that show the commenter's photo, name, time and text. The
 * adapter only creates CommentHolder; each holder looks up its four views once and fills them in
 * setData.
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
import com.sytanix.module_volunteer.bean.ActiveComment;

/**
 * 活动评论：头像、评论人、时间、内容
 */
public class ActiveCommentAdapter extends RecyclerArrayAdapter<ActiveComment> {

    public ActiveCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent);
    }

    private class CommentHolder extends BaseViewHolder<ActiveComment> {
        ImageView replyHeadIv = $(R.id.replyHeadIv);
        TextView replyUserNameTv = $(R.id.replyUserNameTv);
        TextView replyTimeTv = $(R.id.replyTimeTv);
        TextView replyContentTv = $(R.id.replyContentTv);

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_reply_active_list);
        }

        @Override
        public void setData(ActiveComment data) {
            super.setData(data);
            // The photo path is appended to a fixed host, and a failed load shows the default
            // avatar.
            Glide.with(getContext()).load("http://www.volunteer-portal.example/" + data.getUserPhoto()).error(R.drawable.avatar).into(replyHeadIv);
            replyUserNameTv.setText(data.getUserName());
            // The date is shown as the server sends it, without formatting.
            replyTimeTv.setText(data.getCreateDate());
            replyContentTv.setText(data.getContent());
        }
    }
}
