/*
 * Binds a list of ChallangeRecord entries into rows of a RecyclerView through the
 * RecyclerArrayAdapter base and EasyRecyclerView's BaseViewHolder. Every row uses the same holder
 * type. The holder's setData fills the exam title, the right/total count, the creation date and
 * the credit text, and hides the connecting top line on the first row.
 */
package com.sytanix.module_onlinereply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.bean.ChallangeRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnswerRecordAdapter extends RecyclerArrayAdapter<ChallangeRecord> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    Context mContext;

    public AnswerRecordAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row, the first one included, inflates the same
        // aswer_record_item layout; the first row differs only through what setData changes.
        return new RecordListHolder(parent);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * calls; text whose beginning does not match yyyy-MM-dd HH:mm:ss throws ParseException.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }



    private class RecordListHolder extends BaseViewHolder<ChallangeRecord> {
        /**
         * The $ lookups run as field initializers, which Java executes only after the super
         * constructor has inflated the layout, so the views already exist when they are looked up.
         */
        private TextView tvTopLine = $(R.id.tvTopLine);
        private TextView tvDot = $(R.id.tvDot);
        private TextView recordCreditTv =$(R.id.recordCreditTv);
        private TextView recordCountTv =$(R.id.recordCountTv);
        private TextView recordDateTv =$(R.id.recordDateTv);
        private TextView recordNameTv =$(R.id.recordNameTv);




        public RecordListHolder(ViewGroup parent) {
            super(parent, R.layout.aswer_record_item);
        }

        @Override
        public void setData(final ChallangeRecord data) {
            super.setData(data);
            // Adapter position 0 hides the line above the dot so the timeline begins at the first
            // record; the else branch must set VISIBLE again because a holder hidden at position 0
            // can be recycled to a later position.
            if (getAdapterPosition()==0){
                tvTopLine.setVisibility(View.INVISIBLE);
            }else{
                tvTopLine.setVisibility(View.VISIBLE);
            }
            recordNameTv.setText(data.getExamTitle());
            // RightCount 8 and QuestionCount 10, for example, give "8/10题"; ints that were never
            // set show as 0.
            recordCountTv.setText(data.getRightCount()+"/"+data.getQuestionCount()+"题");
            recordDateTv.setText(data.getCreateDate());
            // Only the part of ExamCredit before any decimal point is shown, so "5" and "5.5" both display
            // "+5分". The value must be non-null.
            String credit = data.getExamCredit();
            int dot = credit.indexOf('.');
            recordCreditTv.setText("+"+(dot>=0?credit.substring(0,dot):credit)+"分");
        }
    }
}
