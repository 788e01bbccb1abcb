/*
 * Binds LittleWishListBean rows. setData shows the title, the user name and the creation date
 * formatted by stringToDate, then sets the background, badge and action text according to the
 * wish's status. A tap opens WishDetailsActivity with the wish's id. The static stringToDate turns
 * a date-time string into a dotted date, or into an empty string when it cannot parse it.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 微心愿列表
 *
 */
public class WishListAdapter extends RecyclerArrayAdapter<LittleWishListBean> {

    /**
     * Used to build and start the detail intent from a row tap.
     */
    Context mContext;
    public WishListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    public ClickCourseListener courseListener;

    public void setClickCourse(ClickCourseListener listener){
        this.courseListener = listener;
    }

    public interface ClickCourseListener{
        void clickCoursePosition(CourseInfoBean courseInfoBean);
    }


    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<LittleWishListBean> {

        TextView item_wishTitleTv;
        TextView item_wishTv;
        TextView item_wishdateTv;
        TextView item_wishconentTv;
        TextView item_wishStatus;

        /**
         * The row background, which is swapped according to status.
         */
        LinearLayout item_wish_bg;

        public InterviewListHolder(ViewGroup parent) {
            // Every row inflates item_wish_list, so each id looked up below must exist in it.
            super(parent, R.layout.item_wish_list);

            item_wishTitleTv  = $(R.id.item_wishTitleTv);
            item_wishTv = $(R.id.item_wishTv);

            item_wishdateTv = $(R.id.item_wishdateTv);
            item_wishconentTv = $(R.id.item_wishconentTv);
            item_wishStatus = $(R.id.item_wishStatus);
            item_wish_bg = $(R.id.item_wish_bg);


        }

        @Override
        public void setData(final LittleWishListBean data) {
            super.setData(data);

            item_wishTitleTv.setText(data.getTitle());
            // Concatenating with an empty string turns a null user name into the text null instead
            // of passing null to setText.
            item_wishTv.setText(""+data.getUserName());

            // A null or unparsable create time gives an empty date, so the label then shows only
            // 发布.
            item_wishdateTv.setText(WishListAdapter.stringToDate(data.getCreateTime())+"发布");

            // Statuses are matched exactly and are case-sensitive. Claim and Complete share the
            // row background and the 查看详情 text but differ in badge, while UnClaim gets its own
            // background and the 立即认领 prompt. Any other status, including null, sets nothing, so a
            // recycled row keeps the previous row's styling.
            if("Claim".equals(data.getStatus())) {
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_bg));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_claimed));
                item_wishStatus.setText("已认领");
                item_wishconentTv.setText("查看详情");
            }else if ("UnClaim".equals(data.getStatus())){
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_unclaimed));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_unclaimed));
                item_wishStatus.setText("未认领");
                item_wishconentTv.setText("立即认领");
            }else if ("Complete".equals(data.getStatus())){
                item_wish_bg.setBackground(getContext().getResources().getDrawable(R.drawable.item_wish_bg));
                item_wishStatus.setBackground(getContext().getResources().getDrawable(R.mipmap.wish_huang_claimed));
                item_wishStatus.setText("已完成");
                item_wishconentTv.setText("查看详情");
            }


            // The tap opens the detail screen with the id under the key Id, whatever the status or
            // action text.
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

    // 格式化日期
    public static String stringToDate(String dateString) {
        // New formatters are created on each call, so this static method shares no
        // SimpleDateFormat instance between callers or threads.
        SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        // A null string throws NullPointerException and text that does not match the input pattern
        // throws ParseException. Both are caught, leaving date null.
        try {
            date = formatIn.parse(dateString);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        // Keeps only the calendar part: an input of the form yyyy-MM-dd HH:mm:ss comes back as
        // yyyy.MM.dd without the time. A null date gives an empty string.
        return date == null ? "" : formatDateTime.format(date);
    }

}
