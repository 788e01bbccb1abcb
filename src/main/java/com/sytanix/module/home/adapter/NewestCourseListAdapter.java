/*
 * Shows courses in a recycler list. OnCreateViewHolder builds one holder per row, and setData
 * fills each row from a CourseInfoBean with the title, teacher, view count and a cover image
 * loaded by Glide. A tap on a row passes that row's bean to the listener set through
 * setClickCourse; if no listener is set, taps do nothing.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.CourseInfoBean;

import java.util.List;

/**
 * 最新课程列表
 *
 */
public class NewestCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    /**
     * Kept for Glide.with inside the holder, which is an inner class and reads this field from its
     * adapter.
     */
    Context mContext;
    public NewestCourseListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after rows are bound
     * still receives taps.
     */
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

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {

        ImageView  newestCourseIv;
        TextView   newestCourseTitleTv;
        TextView   newestCourseTeacherTv;

        ImageView homeCourseIv;
        TextView homeCourseTitleTv;
        TextView homeCourseTeacherTv;
        TextView homeCourseTimeTv;
        TextView homeCourseCreditTv;

        public InterviewListHolder(ViewGroup parent) {
            // Every row uses the hot-course item layout, so each id looked up below must exist in
            // it.
            super(parent, R.layout.item_home_hot_course_list);

            homeCourseIv  = $(R.id.homeCourseIv);
            homeCourseTitleTv = $(R.id.homeCourseTitleTv);
            homeCourseTeacherTv = $(R.id.homeCourseTeacherTv);
            homeCourseTimeTv = $(R.id.homeCourseTimeTv);
            homeCourseCreditTv = $(R.id.homeCourseCreditTv);

        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);

            homeCourseTitleTv.setText(data.getCourseName());
            homeCourseTeacherTv.setText("讲师：" + data.getTeacherName());
            // The count is appended after the label as a plain number, so a click count of 120
            // reads 浏览量：120.
            homeCourseTimeTv.setText("浏览量：" + data.getClickCount());

            // The same fallback image is used while loading and when the load fails, so a recycled
            // row does not keep showing the previous course's cover.
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(homeCourseIv);



            // Rebound on every setData so that a recycled view reports the bean it now shows, not
            // the bean it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(null!=courseListener){
                        courseListener.clickCoursePosition(data);
                    }
                }
            });
        }
    }
}
