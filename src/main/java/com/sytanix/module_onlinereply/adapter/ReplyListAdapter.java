/*
 * Renders ReplyListBean answers with an avatar, user name, time label and content. When built with
 * isShow true, it marks the first three rows with rank badges and gives later rows an alternate
 * content background. Avatars load through Glide from a fixed server prefix joined with UserPhoto.
 * getDateFromString turns text holding a millisecond timestamp into a minute-precision date
 * string.
 */
package com.sytanix.module_onlinereply.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.widget.CircleImageView;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.bean.ReplyListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReplyListAdapter extends RecyclerArrayAdapter<ReplyListBean> {
    Context mContext;
    /**
     * Fixed at construction; true turns on the rank badges and the background switching in
     * setData.
     */
    boolean isShow;

    public ReplyListAdapter(Context context,boolean isShow) {
        super(context);
        this.mContext = context;
        this.isShow = isShow;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Digits are gathered in order and all other characters dropped, so "x12y3" gives "123". That
     * number is read as milliseconds since the epoch and formatted in the device's default time
     * zone. Null or empty input returns "". Any other input must contain at least one digit and no
     * more digits than a long can hold, or Long.parseLong throws NumberFormatException.
     */
    public String getDateFromString(String mTime){
        if (mTime == null || "".equals(mTime))
            return "";
        // keep only the digits, which form the millisecond timestamp
        String timestamp = "";
        for (int j = 0; j < mTime.length(); j++) {
            if (mTime.charAt(j) >= '0' && mTime.charAt(j) <= '9') {
                timestamp += mTime.charAt(j);
            }
        }
        Date d = new Date();
        d.setTime(Long.parseLong(timestamp));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }



    private class InterviewListHolder extends BaseViewHolder<ReplyListBean> {
        TextView replyUserNameTv =$(R.id.replyUserNameTv);
        TextView replyTimeTv =$(R.id.replyTimeTv);
        TextView replyContentTv =$(R.id.replyContentTv);
        ImageView replyRankIv =$(R.id.replyRankIv);
        CircleImageView replyHeadIv =$(R.id.replyHeadIv);
        RelativeLayout replyContentBgRv =$(R.id.replyContentBgRv);
        /**
         * Read once from the freshly inflated layout before any bind changes it, so setData can
         * put the layout's own background back on a holder recycled from a lower row. It must stay
         * below replyContentBgRv, because field initializers run in textual order.
         */
        Drawable defaultContentBg = replyContentBgRv.getBackground();
        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_reply_active_list);
        }

        @Override
        public void setData(final ReplyListBean data) {
            super.setData(data);
            if (isShow){
                replyRankIv.setVisibility(View.VISIBLE);
                replyContentBgRv.setBackground(defaultContentBg);
                // Data positions 0, 1 and 2 get the three badge images. Any later position hides
                // the badge but keeps its space, since INVISIBLE still lays it out, and switches
                // to the hq_response_content_bg02 background.
                switch (getDataPosition()){
                    case 0:
                        replyRankIv.setImageResource(R.mipmap.hq_response_rank01);
                        break;
                    case 1:
                        replyRankIv.setImageResource(R.mipmap.hq_response_rank02);
                        break;
                    case 2:
                        replyRankIv.setImageResource(R.mipmap.hq_response_rank03);
                        break;
                    default:
                        replyRankIv.setVisibility(View.INVISIBLE);
                        replyContentBgRv.setBackground(getContext().getResources().getDrawable(R.mipmap.hq_response_content_bg02));
                        break;
                }
            }else {
                replyRankIv.setVisibility(View.INVISIBLE);
            }

            // If the load fails, the avatar drawable is shown instead. Glide's RESULT disk
            // strategy caches the final decoded and transformed image rather than the downloaded
            // source.
            Glide.with(mContext).load("http://www.media-server.example/"+data.getUserPhoto()).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).into(replyHeadIv);
            replyUserNameTv.setText(data.getUserName());
            // CreateDate is shown after the fixed label exactly as received.
            replyTimeTv.setText("抢答时间："+data.getCreateDate());
            replyContentTv.setText(data.getAnswerContent());
        }
    }
}
