/*
 * Turns PayBean items into rows of item_pay_list, showing the title, the amount text and a month
 * range built from the item's start and end times. One adapter-wide status, set through
 * setStatusType, chooses the controls of every row: 3 shows the collection area and hides the pay
 * buttons, while any other value shows the pay buttons, and 1 also swaps the icon and the amount
 * color. Each clickable area opens AddAndDetailActivity with the item id under "PAY_ID", and with
 * "PAY_FOR_FLAG" set to true, set to false, or left out, depending on the area.
 */
package com.sytanix.module_pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_pay.R;
import com.sytanix.module_pay.activity.AddAndDetailActivity;
import com.sytanix.module_pay.bean.PayBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayListAdapter extends RecyclerArrayAdapter<PayBean> {

    /**
     * Shared by every row and left at 0 until setStatusType is called; setData checks it only for
     * the values 3 and 1.
     */
    int status;
    Context mContext;

    public PayListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * notifyDataSetChanged rebinds the rows already on screen, so they pick up the new status at
     * once.
     */
    public void setStatusType(int status) {
        this.status = status;
        notifyDataSetChanged();
    }


    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayListHolder(parent);
    }


    /**
     * Expects text such as "yyyy-MM-dd HH:mm:ss" and throws ParseException if it does not match. A
     * new formatter is built on each call.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = pattern.parse(dateString);
        return date;
    }


    /**
     * Keeps only the year and the month, so a start and an end in the same month give the same
     * text on both sides of the dash.
     */
    public String dateToStr(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String str = format.format(date);
        return str;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    /**
     * Field initializers run after the super constructor has inflated item_pay_list, so each $
     * lookup finds its view in that layout.
     */
    private class PayListHolder extends BaseViewHolder<PayBean> {

        ImageView feiyongIv = $(R.id.feiyongIv);
        TextView paySubTv = $(R.id.paySubTv);
        RelativeLayout payItemRat = $(R.id.payItemRat);  //收缴人
        RelativeLayout payBtnRat = $(R.id.payBtnRat);  //缴费人
        TextView payMoneyTv = $(R.id.payMoneyTv);
        TextView payTitleTv = $(R.id.payTitleTv);
        TextView payTimeTv = $(R.id.payTimeTv);
        TextView payImmediatelyTv = $(R.id.payImmediatelyTv);  //立即缴费

        public PayListHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_list);

        }

        @Override
        public void setData(PayBean data) {
            super.setData(data);
            payTitleTv.setText(data.getTitle());
            // Whole amounts are shown without a fraction, so 100.0 is shown as 100 and 99.9 as 99.9.
            payMoneyTv.setText(data.getMoneyText());
            try {
                // If either time fails to parse, setText is skipped and payTimeTv keeps whatever
                // text it already had.
                payTimeTv.setText(dateToStr(getDateWithDateString(data.getStartTime())) + " - " + dateToStr(getDateWithDateString(data.getEndTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (status == 3) {  //收缴人
                payBtnRat.setVisibility(View.GONE);
                payItemRat.setVisibility(View.VISIBLE);
            } else {  //缴费人
                // Only status 1 changes the icon and the amount color. Other statuses other than 3
                // leave them as they are.
                if (status == 1) {
                    feiyongIv.setImageResource(R.drawable.feiyong_gray);
                    payMoneyTv.setTextColor(mContext.getResources().getColor(R.color.visit_gray_text));
                }
                payBtnRat.setVisibility(View.VISIBLE);
                payItemRat.setVisibility(View.GONE);
                // Per item: the pay-for button shows only when the item's PayForFlag is true.
                paySubTv.setVisibility(data.isPayForFlag() ? View.VISIBLE : View.GONE);  //无代缴权限时去掉代缴按钮
            }



            //代缴
            paySubTv.setOnClickListener(new View.OnClickListener() {
                // Listeners are set again on every bind, so a recycled row opens the item it shows
                // now.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID", data.getId());
                    intent.putExtra("PAY_FOR_FLAG", true);
                    mContext.startActivity(intent);
                }
            });

            //收缴情况
            payItemRat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No PAY_FOR_FLAG extra is added here, so the activity finds it absent rather
                    // than true or false.
                    Intent intent = new Intent(mContext, AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID", data.getId());
                    mContext.startActivity(intent);
                }
            });
            //立即缴费
            payImmediatelyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAndDetailActivity.class);
                    intent.putExtra("PAY_ID", data.getId());
                    intent.putExtra("PAY_FOR_FLAG", false);
                    mContext.startActivity(intent);
                }
            });


        }
    }
}
