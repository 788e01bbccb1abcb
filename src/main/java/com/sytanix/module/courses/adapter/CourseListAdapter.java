/*
 * Binds CourseInfoBean items to either a list-style or a grid-style row, chosen by one setting for
 * the whole adapter. Each row shows the name, teacher, learner count and cover image. A tap opens
 * the video player with that course's id.
 */
package com.sytanix.module.courses.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.courses.R;
import com.sytanix.module.courses.data.bean.CourseInfoBean;

/**
 * 课程列表：0 列表样式，1 九宫格样式；点一门课进入播放页
 */
public class CourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    /**
     * 1 selects the grid layout. Every other value, including the default 0, selects the list
     * layout.
     */
    private int courseLayoutType = 0;

    public CourseListAdapter(Context context) {
        super(context);
    }

    /**
     * The adapter does not refresh itself here. Rows already on screen keep their old layout until
     * they are created again.
     */
    public void setCourseLayoutType(int courseLayoutType) {
        this.courseLayoutType = courseLayoutType;
    }

    @Override
    public int getViewType(int position) {
        // All positions share one view type, so the whole list switches layout together.
        return courseLayoutType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(parent, viewType == 1 ? R.layout.item_course_grid : R.layout.item_course_list);
    }

    private class CourseHolder extends BaseViewHolder<CourseInfoBean> {

        /**
         * Looked up by id in whichever layout was inflated, so both item layouts need all four
         * ids.
         */
        ImageView courseIv = $(R.id.courseIv);
        TextView courseNameTv = $(R.id.courseNameTv);
        TextView courseTeacherTv = $(R.id.courseTeacherTv);
        TextView courseUserCountTv = $(R.id.courseUserCountTv);

        CourseHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            courseNameTv.setText(data.getCourseName());
            courseTeacherTv.setText("讲师：" + data.getTeacherName());
            // The count is shown with a suffix that means "people studying".
            courseUserCountTv.setText(data.getUserCount() + "人学习");
            // Failed or still-loading images show the same placeholder.
            Glide.with(getContext()).load(data.getCourseImg())
                    .placeholder(R.mipmap.video_no_img).error(R.mipmap.video_no_img).into(courseIv);
            // The listener is replaced on every bind, so a recycled row opens the course it
            // currently shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/video/PlayVideoActivity")
                            .withCharSequence("COURSE_ID", data.getCourseId())
                            .navigation(v.getContext());
                }
            });
        }
    }
}
