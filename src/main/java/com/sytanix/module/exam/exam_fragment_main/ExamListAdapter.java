/*
 * Binds exam records to list rows. Each row shows the title, a status label and its background,
 * the date range and the participant count. The status comes from comparing the start and end
 * times. Tapping a row opens the exam detail activity with the record attached as an intent extra.
 */
package com.sytanix.module.exam.exam_fragment_main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.TimeUtil;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.activity.ExamInfoActivity;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.util.List;

public class ExamListAdapter extends RecyclerArrayAdapter<ExamInfoBean>{

    /**
     * Used to load the status drawables and to start the detail activity from inside the row
     * holders.
     */
    Context mContext;
    public ExamListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base class, so payloads get no extra handling here.
        super.onBindViewHolder(holder, position, payloads);
    }
    private class CourseListHolder extends BaseViewHolder<ExamInfoBean>{

        private TextView examNameTv;
        private TextView examStatusTv;
        private TextView examTimeTv;
        private TextView examJoinNumTv;

        public CourseListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_exam_list);
        }

        @Override
        public void setData(final ExamInfoBean data) {
            super.setData(data);

            // The views are looked up again on every bind instead of once in the holder's
            // constructor.
            examNameTv = (TextView) $(R.id.examNameTv);
            examStatusTv = (TextView) $(R.id.examStatusTv);
            examTimeTv = (TextView) $(R.id.examTimeTv);
            examJoinNumTv = (TextView) $(R.id.examJoinNumTv);

            examNameTv.setText(data.getExamTitle());

            // Only -1, -2 and 1 are handled. For any other result the status label is left
            // untouched and keeps whatever a recycled row showed before.
            int compareExamTime = TimeUtil.compareExamTime(data.getStartTime(), data.getEndTime());

            if(compareExamTime == -1){ // 未开始
                examStatusTv.setText("未开始");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            } else if(compareExamTime == -2){ //已截止
                examStatusTv.setText("已截止");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_frame));
            } else if(compareExamTime == 1){ // 进行中
                examStatusTv.setText("进行中");
                examStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.exam_status_ing));
            }

            // The first ten characters of each time string are taken as its date. Both strings
            // must be at least ten characters long, or substring throws
            // StringIndexOutOfBoundsException.
            examTimeTv.setText(data.getStartTime().substring(0,10)+"~"+data.getEndTime().substring(0,10)+"截止");

            // userCount is concatenated directly, so it prints as a plain number followed by the
            // suffix.
            examJoinNumTv.setText(data.getUserCount() + "人参与");

            // The listener is replaced on every bind, so a recycled row always opens the record it
            // currently shows. data is declared final so the anonymous listener can capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, ExamInfoActivity.class);
                    // The record travels under the key EXAM_INFO, and the receiving activity has
                    // to read it with that same key.
                    intent.putExtra("EXAM_INFO", data);
                    mContext.startActivity(intent);

                }
            });

        }
    }
}
