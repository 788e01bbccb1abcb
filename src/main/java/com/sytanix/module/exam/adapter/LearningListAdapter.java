/*
 * Lists surveys, one row each with the survey name and its start and end times joined by "~". Row
 * taps are handed to the MyClickListener given to the constructor.
 */
package com.sytanix.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.data.bean.QuestionNairesListBean;

/**
 * 调查问卷列表：每行问卷名与起止时间，点击交给 MyClickListener
 */
public class LearningListAdapter extends RecyclerArrayAdapter<QuestionNairesListBean> {

    /**
     * Called with the tapped survey bean.
     */
    private MyClickListener mListener;

    public LearningListAdapter(Context context, MyClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One anonymous holder type serves every row, since the adapter has a single layout.
        return new BaseViewHolder<QuestionNairesListBean>(parent, R.layout.item_learning_list) {
            @Override
            public void setData(final QuestionNairesListBean data) {
                ((TextView) $(R.id.learningNameTv)).setText(data.getTypeName());
                ((TextView) $(R.id.learningTimeTv)).setText(data.getStartTime() + "~" + data.getEndTime());
                // Reset on each bind, so a recycled row reports the survey it is currently
                // showing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.clickListener(data);
                    }
                });
            }
        };
    }

    /**
     * Lets the screen that owns the list decide what a tapped survey opens.
     */
    public interface MyClickListener {
        void clickListener(QuestionNairesListBean listbean);
    }
}
