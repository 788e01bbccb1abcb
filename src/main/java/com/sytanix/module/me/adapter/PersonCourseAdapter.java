/*
 * Shows the user's courses as cover image and name, and opens the video player for a course when
 * its row is tapped. The list is replaced wholesale by AddHeaderItem; covers are loaded by Glide
 * from a fixed site prefix plus the course's image path, and navigation goes through ARouter by
 * route path.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：封面和课程名，点击播放该课程
 */
public class PersonCourseAdapter extends RecyclerView.Adapter<PersonCourseAdapter.Holder> {

    private final Context mContext;
    private final List<CourseInfoBean> mDatas = new ArrayList<>();

    public PersonCourseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the content rather than appending; the entries are added into the adapter's own
     * list.
     */
    public void AddHeaderItem(List<CourseInfoBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_person_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CourseInfoBean bean = mDatas.get(position);
        holder.nameTv.setText(bean.getCourseName());
        // Gray shows while the cover loads and stays if loading fails.
        Glide.with(mContext).load("http://www.party-portal.example/" + bean.getCourseImg())
                .placeholder(android.R.color.darker_gray).error(android.R.color.darker_gray).into(holder.imgIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is passed as a CharSequence extra under COURSE_ID, and navigation
                // uses the adapter's context.
                ARouter.getInstance().build("/video/PlayVideoActivity")
                        .withCharSequence("COURSE_ID", bean.getCourseId())
                        .navigation(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgIv;
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            imgIv = (ImageView) itemView.findViewById(R.id.personCourseIv);
            nameTv = (TextView) itemView.findViewById(R.id.personCourseTv);
        }
    }
}
