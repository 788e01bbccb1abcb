/*
 * Lists activities, each with a cover image, a name and a start–end date range. stringToDate
 * reformats the stored timestamps for display. A tap checks login at that moment: a logged-in user
 * goes to the volunteer detail screen with the activity's id, and anyone else goes to the login
 * screen.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.ActvityBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DyhdArticleListAdapter extends RecyclerArrayAdapter<ActvityBean> {
    Context mContext;
    public DyhdArticleListAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }
    // 将"yyyy-MM-dd HH:mm:ss"格式的字符串转换成"yyyy.MM.dd"格式
    public static String stringToDate(String str) {


        //此格式只意味inFormat可以处理这种格式的字符串
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //此格式只意味outFormat可以将date类型按照这种格式转换

        SimpleDateFormat outFormat=new SimpleDateFormat("yyyy.MM.dd");

        // Turns "yyyy-MM-dd HH:mm:ss" text into "yyyy.MM.dd". Text in any other format, or a
        // null argument, gives "".
        Date date = null;
        try {
            date = inFormat.parse(str);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // A failed parse leaves date null, so both bad text and null input end here with "".
        if (date == null) {
            return "";
        }

        // A new formatter pair is made on each call, so no SimpleDateFormat instance is shared
        // between calls.
        return outFormat.format(date);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }

    private class InterviewListHolder extends BaseViewHolder<ActvityBean>{
        ImageView articleIv=$(R.id.articleIv);
        TextView articleTitleTv=$(R.id.articleTitleTv);
        TextView articleCreateDateTv=$(R.id.articleCreateDateTv);
        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_dyhd_list);
        }

        @Override
        public void setData(final ActvityBean data) {
            super.setData(data);
            // getCoverMap() is appended to a fixed base URL, so it must hold a path relative to
            // that site; dyhd_bg shows while loading and on failure.
            Glide
                    .with(mContext)
                    .load("http://www.party-portal.example/"+data.getCoverMap())
                    .error(R.mipmap.dyhd_bg)
                    .placeholder(R.mipmap.dyhd_bg)
                    .into( articleIv);
            articleTitleTv.setText(data.getName());
            // Each end is reformatted on its own, so an unparseable end date gives "yyyy.MM.dd~"
            // with an empty right side.
            articleCreateDateTv.setText(stringToDate(data.getStartDate())+"~"+stringToDate(data.getEndDate()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("sx","活动id："+data.getId());
                    // Login is checked at tap time, not bind time, so logging in later takes
                    // effect on rows already shown.
                    if (User.getInstance().isLogin()) {
                        // The activity id is passed as an int extra under the key "ID".
                        ARouter.getInstance().build("/volunteer/VolunteerDetailActivity").withInt("ID", data.getId()).navigation();
                    } else {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                    }
                }
            });
        }
    }


}
