/*
 * Lists activities as rows with a cover image, a name and a time span, and sends a tapped row to
 * the activity detail screen. The holder binds each row and forwards its taps to onItemClick,
 * which a subclass can override to change what a tap does.
 */
package com.sytanix.module_volunteer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.bean.ActiveBean;

/**
 * 活动行：封面、名称、起止时间；点一行看活动详情
 */
public class ActiveAdapter extends RecyclerArrayAdapter<ActiveBean> {

    public ActiveAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActiveHolder(parent);
    }

    /**
     * Passes the activity Id under "ID", the extra the detail screen reads.
     */
    protected void onItemClick(ActiveBean data) {
        ARouter.getInstance().build("/volunteer/VolunteerDetailActivity").withInt("ID", data.getId()).navigation();
    }

    private class ActiveHolder extends BaseViewHolder<ActiveBean> {
        ImageView articleIv = $(R.id.articleIv);
        TextView articleTitleTv = $(R.id.articleTitleTv);
        TextView articleCreateDateTv = $(R.id.articleCreateDateTv);

        ActiveHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_dyhd_list);
        }

        @Override
        public void setData(final ActiveBean data) {
            super.setData(data);
            // The cover path is appended to a fixed host; the default image shows while loading
            // and when the load fails.
            Glide.with(getContext()).load("http://www.volunteer-portal.example/" + data.getCoverMap())
                    .error(R.mipmap.dyhd_bg).placeholder(R.mipmap.dyhd_bg).into(articleIv);
            articleTitleTv.setText(data.getName());
            articleCreateDateTv.setText(data.getStartDate() + " ~ " + data.getEndDate());
            // Set on every bind, so a recycled row view opens the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
        }
    }
}
