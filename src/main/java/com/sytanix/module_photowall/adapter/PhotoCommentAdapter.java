/*
 * Binds PhotoCommentBean items into comment rows. Each holder looks up its avatar, name, time and
 * content views once, and setData fills them. The avatar is loaded by appending the user's photo
 * path to a fixed site prefix.
 */
package com.sytanix.module_photowall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.widget.CircleImageView;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.bean.PhotoCommentBean;

/**
 * 评论：头像、评论人、时间、内容
 */
public class PhotoCommentAdapter extends RecyclerArrayAdapter<PhotoCommentBean> {

    public PhotoCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent);
    }

    private class CommentHolder extends BaseViewHolder<PhotoCommentBean> {
        CircleImageView replyHeadIv = $(R.id.replyHeadIv);
        TextView replyUserNameTv = $(R.id.replyUserNameTv);
        TextView replyTimeTv = $(R.id.replyTimeTv);
        TextView replyContentTv = $(R.id.replyContentTv);

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_reply_active_list);
        }

        @Override
        public void setData(PhotoCommentBean data) {
            super.setData(data);
            // Uses the holder's own context for Glide. If the load fails, including when a null
            // path was concatenated as the text "null", the avatar drawable is shown; no
            // placeholder is set.
            Glide.with(getContext()).load("http://www.partyapp.example/" + data.getUserPhoto()).error(R.drawable.avatar).into(replyHeadIv);
            replyUserNameTv.setText(data.getUserName());
            replyTimeTv.setText(data.getCreatedDate());
            replyContentTv.setText(data.getContent());
        }
    }
}
