/*
 * Shows course channels as a RecyclerView list whose rows display the channel name. The first row
 * alone is highlighted with an indicator view and white text; the highlight stays on position 0
 * and clicks do not move it. Clicks report the bound position to OnCourseChannelListener. setDatas
 * swaps in a new list and refreshes every row.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.CourseChannelBean;

import java.util.ArrayList;
import java.util.List;

public class CourseTabChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Starts as an empty list so getItemCount works before setDatas; setDatas swaps the reference,
     * so it must never be given null.
     */
    List<CourseChannelBean> mDatas;

    LayoutInflater mInflater;


    public OnCourseChannelListener onCourseChannelListener;

    public void setOnCourseChannelClickListener(OnCourseChannelListener onCourseChannelClickListener) {
        this.onCourseChannelListener = onCourseChannelClickListener;
    }

    public CourseTabChannelAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.tab_course_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setDatas(List<CourseChannelBean> datas){
        mDatas=datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CourseChannelBean data=mDatas.get(position);
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tabCourseNameTv.setText(data.getChannelName());
        // Only the first channel shows the indicator view and white text. Other rows are given
        // back the layout's colour.
        if(position==0){
            viewHolder.tabCourseName_view.setVisibility(View.VISIBLE);
            viewHolder.tabCourseNameTv.setTextColor(Color.parseColor("#ffffff"));
        }else {
            viewHolder.tabCourseName_view.setVisibility(View.GONE);
            viewHolder.tabCourseNameTv.setTextColor(viewHolder.defaultTextColors);
        }
        // The listener reports the position captured at bind time; selection state is left to
        // whoever handles the callback.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCourseChannelListener != null) {
                    onCourseChannelListener.onClickCourseChannel(position);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tabCourseNameTv;
        View tabCourseName_view;
        ColorStateList defaultTextColors;
        /**
         * Holds the same view as RecyclerView.ViewHolder's own itemView field, which it hides.
         */
        View itemView;


        public ItemViewHolder(View itemView) {

            super(itemView);
            this.itemView = itemView;
            tabCourseNameTv = (TextView) itemView.findViewById(R.id.tabCourseNameTv);
            // Captured at creation, before any bind sets white, so rows after the first can be
            // given back the layout's original colours.
            defaultTextColors = tabCourseNameTv.getTextColors();
            tabCourseName_view = (View) itemView.findViewById(R.id.tabCourseName_view);

        }
    }

    public interface OnCourseChannelListener {
        void onClickCourseChannel(int position);
    }
}
