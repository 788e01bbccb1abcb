/*
 * Renders OnlineListBean items as ranked rows: a two-digit index, the title, and a deadline line,
 * with the first three indexes in a highlight colour. Each bound row gets a click listener that
 * opens OnlineDetailActivity and passes that row's bean as an Intent extra. Numbering and colour
 * come from the row's data position, read inside setData.
 */
package com.sytanix.module_onlinereply.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.activity.OnlineDetailActivity;
import com.sytanix.module_onlinereply.bean.OnlineListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnlineListAdapter extends RecyclerArrayAdapter<OnlineListBean> {
      Context mContext;
    String status;//状态
    public OnlineListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the item_online_active_list layout.
        return new InterviewListHolder(parent);
    }

    /**
     * A new formatter is built per call; text whose beginning does not match yyyy-MM-dd HH:mm:ss
     * throws ParseException.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }



    private class InterviewListHolder extends BaseViewHolder<OnlineListBean> {
       TextView onlineIndexTv = $(R.id.onlineIndexTv);//排名
        TextView onlineTitleTv = $(R.id.onlineTitleTv);//标题
        TextView onlineDetailTv = $(R.id.onlineDetailTv);//截止时间，非 Normal 状态时附带参与人数

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_online_active_list);
        }

        @Override
        public void setData(final OnlineListBean data) {
            super.setData(data);
            onlineTitleTv.setText(data.getTitle());
            // Numbers are 1-based and padded to two digits below ten: position 0 shows "01", 8
            // shows "09", and 9 shows "10".
            if (getDataPosition()<9){
                onlineIndexTv.setText("0"+(getDataPosition()+1));
            }else {
                onlineIndexTv.setText((getDataPosition()+1)+"");
            }

            // Positions 0 to 2 get the red text colour. The else branch resets every other
            // position because a recycled holder could still carry the red colour.
            if (getDataPosition()<3){
                onlineIndexTv.setTextColor(getContext().getResources().getColor(R.color.online_red_text));
            }else {
                onlineIndexTv.setTextColor(getContext().getResources().getColor(R.color.online_text2));
            }
            // equals is called on Status, so it must be non-null. Only the exact string "Normal"
            // leaves out the participant count; any other value with JoinCount 12 appends " 截止 |
            // 12人参与" after EndTime.
            if (data.getStatus().equals("Normal")){
                onlineDetailTv.setText(data.getEndTime()+" 截止");
            }else {
                onlineDetailTv.setText(data.getEndTime()+" 截止 | "+data.getJoinCount()+"人参与");
            }

            // A new listener replaces the old one on each bind and captures the final data
            // parameter, so a recycled row opens the bean it shows now; putExtra accepts the bean
            // because OnlineListBean implements Serializable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OnlineDetailActivity.class);
                    intent.putExtra("OnlineListBean",data);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
