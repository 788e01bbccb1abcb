/*
 * Shows top-level comments in a recycler list. Each row shows user name, content and a formatted
 * date, and embeds a ListView of replies drawn by CommectContentAdapter. Tapping a row's
 * commectRat area passes the row's position and bean to CommectBtnListener. setItemCommect then
 * puts a new reply, signed with the current user's name, at the head of that row's reply list and
 * rebinds, so the embedded list is rebuilt with it.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.MessageInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerArrayAdapter<MessageInfoBean> {
    Context mContext;
    public CommentListAdapter(Context context) {
        super(context);
        this.mContext = context;

    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListHolder(parent);
    }


    /**
     * Accepts only "yyyy-MM-dd HH:mm:ss" text and throws ParseException for anything else; a new
     * formatter is made on each call.
     */
    Date getDateWithDateString(String timeStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.parse(timeStr);
    }
    private class CommentListHolder extends BaseViewHolder<MessageInfoBean> {
        /**
         * These lookups work because Java runs field initialisers after the super constructor,
         * which has already inflated itemView.
         */
        RelativeLayout commectRat=(RelativeLayout) itemView.findViewById(R.id.commectRat);
        ListView commectChildLv=(ListView) itemView.findViewById(R.id.commectChildLv);

        TextView userNameTv = (TextView) itemView.findViewById(R.id.comment_userNameTv);
        TextView dateTv = (TextView) itemView.findViewById(R.id.comment_Datev);
        TextView contentTv = (TextView) itemView.findViewById(R.id.comment_contentTv);
        public CommentListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_comment_item);
        }

        @Override
        public void setData(final MessageInfoBean data) {
            super.setData(data);
            mContext.getAssets();//得到AssetManager

            // Shows the creation time as "yyyy.MM.dd". If the date is missing or parsing fails, the
            // date view is cleared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date date = getDateWithDateString(data.getCreateDate());
                String today = sdf.format(date);
                dateTv.setText(today);
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                dateTv.setText("");
            }
            userNameTv.setText(data.getUserName());
            contentTv.setText(data.getContent());
            // A new reply adapter is built on every bind, so a reply added by setItemCommect
            // appears after the rebind that it triggers.
            commectChildLv.setAdapter(new CommectContentAdapter(mContext,data.getGetChildMsgList()));

            commectRat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is public and may be unset, so taps do nothing until
                    // setClickCommect is called.
                    if(commectBtnListener!=null){
                        // getDataPosition is read when the tap happens, so it gives the row's
                        // position at that moment rather than at bind time.
                        commectBtnListener.clickCommect(getDataPosition(),data);
                    }

                }
            });
        }
    }
    /**
     * position indexes getAllData(); the new reply goes to index 0, so it shows first, and only
     * its content and user name are filled. The target row's reply list must be non-null.
     */
    public void setItemCommect(int position,String contentTv){
        MessageInfoBean messageInfo=new MessageInfoBean();
        messageInfo.setContent(contentTv);
        messageInfo.setUserName(User.getInstance().getUsername());
        getAllData().get(position).getGetChildMsgList().add(0,messageInfo);;
        notifyDataSetChanged();

    }

    public CommectBtnListener commectBtnListener;
    public void setClickCommect(CommectBtnListener commectBtnListener){
        this.commectBtnListener=commectBtnListener;
    }
    public interface CommectBtnListener{
         void clickCommect(int position,MessageInfoBean messageInfo);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }


}
