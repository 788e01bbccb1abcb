/*
 * Binds a list of InterviewBean objects to item_visit_active_list rows in a ListView. getView
 * reuses rows through a ViewHoloer tag and fills the index, title, head count, date range and a
 * status label. It also sets a click that opens InterViewDetailActivity with the item's id and
 * status. changeInterViewAdapter stores the new list reference and notifies the view, so the
 * adapter always shows whichever list it was last given.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module.visit.R;
import com.sytanix.module.visit.activity.InterViewDetailActivity;
import com.sytanix.module.visit.bean.InterviewBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterViewMainAdapter extends BaseAdapter {
    private Context mContext;
    protected LayoutInflater mInflater;
    List<InterviewBean> interviewBeanList;

    public InterViewMainAdapter(Context context, List<InterviewBean> interviewBeanList) {
        mContext = context;
        this.interviewBeanList = interviewBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list currently held, whether it came from the constructor or
        // changeInterViewAdapter.
        return interviewBeanList.size();
    }


    public void changeInterViewAdapter( List<InterviewBean> interviewBeanList) {
        this.interviewBeanList = interviewBeanList;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int i) {
        // Every position returns null here and 0 from getItemId; getView reads the list directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHoloer holder = null;
        if (converView == null) {
            holder = new ViewHoloer();
            converView = mInflater.inflate(
                    R.layout.item_visit_active_list, null);

            holder.interviewCountTv = (TextView) converView.findViewById(R.id.interviewCountTv);
            holder.interviewIndexTv = (TextView) converView.findViewById(R.id.interviewIndexTv);
            holder.interviewTimeTv = (TextView) converView.findViewById(R.id.interviewTimeTv);
            holder.interItemEditTv = (TextView) converView.findViewById(R.id.interItemEditTv);
            holder.interviewTitleTv = (TextView) converView.findViewById(R.id.interviewTitleTv);
            holder.interItemDetailTv = (TextView) converView.findViewById(R.id.interItemDetailTv);
            // The label's layout text and background are captured once per inflated row. Every
            // bind restores them before applying status, so a recycled row that showed status 1
            // does not keep its committed look.
            holder.defaultEditText = holder.interItemEditTv.getText();
            holder.defaultEditBg = holder.interItemEditTv.getBackground();
            converView.setTag(holder);
        } else {
            holder = (ViewHoloer) converView.getTag();
        }

        final InterviewBean interviewBean = interviewBeanList.get(i);
        // Each bind resets both labels, so rows here always show the edit label and never the
        // detail label.
        holder.interItemDetailTv.setVisibility(View.GONE);
        holder.interItemEditTv.setVisibility(View.VISIBLE);
        // The index is zero-padded to two digits: position 0 shows "01", 8 shows "09", and 9 shows
        // "10".
        if (i < 9) {
            holder.interviewIndexTv.setText("0" + (i + 1));
        } else {
            holder.interviewIndexTv.setText("" + (i + 1));
        }
        // Only status 2 and 1 set the label; only status 1 sets a background. Other status values
        // keep the layout's defaults.
        holder.interItemEditTv.setText(holder.defaultEditText);
        holder.interItemEditTv.setBackgroundDrawable(holder.defaultEditBg);
        if (interviewBean.getStatus() == 2) {
            holder.interItemEditTv.setText("待编辑");
        } else if (interviewBean.getStatus() == 1) {
            // For example, a relatedMeCount of 3 shows "已提交(3)".
            holder.interItemEditTv.setText("已提交(" + interviewBean.getRelatedMeCount() + ")");
            holder.interItemEditTv.setBackgroundResource(R.drawable.committed);
        }
        holder.interviewTitleTv.setText(interviewBean.getTitle());
        holder.interviewCountTv.setText(interviewBean.getInterviewCount() + "人");
        // Values are parsed with a date-and-time pattern and shown with only the date part, joined
        // by a spaced dash.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date start, end;
        try {
            start = getDateWithDateString(interviewBean.getInterviewDateStart());
            end = getDateWithDateString(interviewBean.getInterviewDateEnd());
            holder.interviewTimeTv.setText(df.format(start) + "  -  " + df.format(end));
        } catch (ParseException e) {
            holder.interviewTimeTv.setText("");
            e.printStackTrace();
        }
        // The listener is replaced on every bind and captures the final interviewBean, so a
        // recycled row opens the item it currently shows.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InterViewDetailActivity.class);
                intent.putExtra("INTERVIEW_ID", interviewBean.getId());
                intent.putExtra("STATUS", interviewBean.getStatus());
                mContext.startActivity(intent);
            }
        });
        return converView;
    }

    /**
     * Builds a new SimpleDateFormat on each call and uses the default locale and time zone; the
     * input must match "yyyy-MM-dd HH:mm:ss".
     */
    Date getDateWithDateString(String dateTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(dateTime);
    }

    /**
     * Holds the row views found once at inflation, plus the edit label's original text and
     * background used to reset recycled rows.
     */
    class ViewHoloer {
        TextView interviewIndexTv;
        TextView interviewTimeTv;
        TextView interviewCountTv;
        TextView interviewTitleTv;
        TextView interItemDetailTv;
        TextView interItemEditTv;
        CharSequence defaultEditText;
        Drawable defaultEditBg;
    }
}
