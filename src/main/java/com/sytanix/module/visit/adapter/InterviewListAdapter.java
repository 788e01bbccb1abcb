/*
 * Binds InterviewBean items into item_visit_active_list rows of a RecyclerArrayAdapter, using a
 * holder created for each row in OnCreateViewHolder. The adapter-wide statusType, set from outside
 * through setStatusType, decides on each bind whether a row shows the detail label (types 1 and 2)
 * or a status-dependent edit label (type 3). A row click opens AddVisitPlainActivity for items
 * with status 2 and InterViewDetailActivity for all others. The detail screen gets the bean plus
 * its id, status, statusType and start time. A change to statusType reaches a row only when that
 * row is next bound.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.activity.AddVisitPlainActivity;
import com.sytanix.module.visit.activity.InterViewDetailActivity;
import com.sytanix.module.visit.bean.InterviewBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterviewListAdapter extends RecyclerArrayAdapter<InterviewBean> {

    /**
     * Only 1, 2 and 3 change the labels; any other value leaves their visibility and text as the
     * layout or the previous bind left them.
     */
    int statusType;
    Context mContext;

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public InterviewListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    Date getDateWithDateString(String dateTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(dateTime);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    private class InterviewListHolder extends BaseViewHolder<InterviewBean> {

        /**
         * These initializers run after the super constructor has inflated itemView, which is why $
         * can find the views here.
         */
        TextView interviewIndexTv = $(R.id.interviewIndexTv);
        TextView interviewTimeTv = $(R.id.interviewTimeTv);
        TextView interviewCountTv = $(R.id.interviewCountTv);
        TextView interviewTitleTv = $(R.id.interviewTitleTv);
        TextView interItemDetailTv = $(R.id.interItemDetailTv);
        TextView interItemEditTv = $(R.id.interItemEditTv);
        /**
         * The background is captured when the holder is built, before any bind, so status 2 rows
         * can restore it after the row showed the committed drawable.
         */
        Drawable interItemEditBg = interItemEditTv.getBackground();

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_visit_active_list);
        }

        @Override
        public void setData(final InterviewBean data) {
            super.setData(data);
            // This runs before the statusType branch. For type 3 with status 1 or 2 it is
            // overwritten below; for example, a count of 2 with status 1 ends as "已提交(2)".
            if (data.getRelatedMeCount() > 0) {
                interItemEditTv.setText("待编辑" + "(" + data.getRelatedMeCount() + ")");
            }
            interviewTitleTv.setText(data.getTitle());

            // Uses the data position, padded to two digits: position 0 shows "01", and position 9
            // shows "10".
            if (getDataPosition() < 9) {
                interviewIndexTv.setText("0" + (getDataPosition() + 1));
            } else {
                interviewIndexTv.setText("" + (getDataPosition() + 1));
            }

            if (statusType == 1) {
                interItemDetailTv.setVisibility(View.VISIBLE);
                interItemEditTv.setVisibility(View.GONE);
                interItemDetailTv.setText("查看详情");
            } else if (statusType == 2) {
                interItemDetailTv.setVisibility(View.VISIBLE);
                interItemEditTv.setVisibility(View.GONE);
                interItemDetailTv.setText("立即发布");
            } else if (statusType == 3) {
                interItemEditTv.setVisibility(View.VISIBLE);
                interItemDetailTv.setVisibility(View.GONE);
                // Status 1 sets the committed drawable, while status 2 puts back the captured
                // original, so recycled rows do not keep the wrong background.
                if (data.getStatus() == 1) {

                    interItemEditTv.setBackgroundResource(R.drawable.committed);
                    interItemEditTv.setText("已提交");
                    if (data.getRelatedMeCount() > 0) {
                        interItemEditTv.setText("已提交" + "(" + data.getRelatedMeCount() + ")");
                    }
                } else if (data.getStatus() == 2) {
                    interItemEditTv.setBackgroundDrawable(interItemEditBg);
                    interItemEditTv.setText("待编辑");
                    if (data.getRelatedMeCount() > 0) {
                        interItemEditTv.setText("待编辑" + "(" + data.getRelatedMeCount() + ")");
                    }
                }
            }


            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Date start, end;
            try {
                start = getDateWithDateString(data.getInterviewDateStart());
                end = getDateWithDateString(data.getInterviewDateEnd());
                // Dates are parsed with the full date-and-time pattern and shown as dates only; if
                // parsing fails, the time text is blanked.
                interviewTimeTv.setText(df.format(start) + " - " + df.format(end));
            } catch (ParseException e) {
                interviewTimeTv.setText("");
                e.printStackTrace();
            }
            interviewCountTv.setText(data.getInterviewCount() + "个人");
            // The listener is reset on every bind and captures the final data, so the click always
            // acts on the item currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 items open the plan editor with the bean only; every other status
                    // goes to the detail screen with the extra keys it reads.
                    if (data.getStatus() == 2) {
                        Intent intent = new Intent(mContext, AddVisitPlainActivity.class);
                        intent.putExtra("INTERVIEW", data);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, InterViewDetailActivity.class);
                        intent.putExtra("INTERVIEW", data);
                        intent.putExtra("INTERVIEW_ID", data.getId());
                        intent.putExtra("STATUS", data.getStatus());
                        intent.putExtra("type",statusType);
                        intent.putExtra("startTime",data.getInterviewDateStart());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
