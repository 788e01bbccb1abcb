/*
 * Binds ThoughtInfo rows. Each row shows a zero-padded month and day, the title, and a publish
 * date reformatted from the create-date string, and a tap opens WishDetailsActivity with the
 * item's id. setData relies on getDateWithDateString for parsing and catches its ParseException.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.home.data.bean.ThoughtInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 心路历程列表
 *
 */
public class ThoughtListAdapter extends RecyclerArrayAdapter<ThoughtInfo> {

    /**
     * Used both to build the detail intent and to start it when a row is tapped.
     */
    private Context mContext;
    public ThoughtListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Creates a new formatter on each call, so no formatter state is shared between rows. Throws
     * ParseException when the start of the text does not match the pattern, for example when
     * slashes are used as separators.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.parse(dateString);
    }



    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<ThoughtInfo> {

        TextView   monthTV;
        TextView   dayTV;
        TextView   titleTV;
        TextView   timeTV;


        public InterviewListHolder(ViewGroup parent) {
            // Every row inflates item_thought_list, so each id looked up below must exist in it.
            super(parent, R.layout.item_thought_list);
            monthTV  = $(R.id.monthTV);
            dayTV = $(R.id.dayTV);

            titleTV = $(R.id.titleTV);
            timeTV = $(R.id.timeTV);


        }

        @Override
        public void setData(final ThoughtInfo data) {
            super.setData(data);

            int month = data.getMonth();
            int day = data.getDay();
            // Pads to two digits, so month 3 and day 7 read 03月 and 07日.
            String monthString = String.format("%02d月", month);
            String dayString = String.format("%02d日", day);
            monthTV.setText(monthString);
            dayTV.setText(dayString);

            titleTV.setText(data.getTitle());

            // Reformats the create date to "yyyy.MM.dd". Both formatters use the default zone, so
            // the calendar date is unchanged. If parsing fails, the error is logged and timeTV is
            // cleared for this row.
            try {
                Date dateString = getDateWithDateString(data.getCreateDate());
                SimpleDateFormat dd = new SimpleDateFormat("yyyy.MM.dd");
                String reString = dd.format(dateString).toString();

                timeTV.setText("发表日期：" + reString);


            } catch (ParseException e) {
                e.printStackTrace();
                timeTV.setText("");
            }


            // Rebound on each bind so a recycled row opens the item it now shows. The id is passed
            // under the key Id, and the detail screen must read it with that same key.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WishDetailsActivity.class);
                    intent.putExtra("Id", data.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
