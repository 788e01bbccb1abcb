/*
 * Adapts a list of HivePlainBean to rows showing a two-digit index, the name, the start and end
 * days and the group name. Tapping a row opens HivePlainDetailActivity with that bean.
 * changeHiveAdapter swaps the whole list and redraws.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.util.List;

/**
 * 蜂巢计划首页的列表：序号、名称、起止日期、组织；点击进入计划详情
 */
public class HiveMainAdapter extends BaseAdapter {
    private Context mContext;
    private List<HivePlainBean> hivePlainBeanList;

    public HiveMainAdapter(Context context, List<HivePlainBean> hivePlainBeanList) {
        mContext = context;
        this.hivePlainBeanList = hivePlainBeanList;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the ListView to redraw every
     * row.
     */
    public void changeHiveAdapter(List<HivePlainBean> hivePlainBeanList) {
        this.hivePlainBeanList = hivePlainBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hivePlainBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return hivePlainBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the first 10 characters, the date part of yyyy-MM-dd HH:mm:ss. A null value or a value
     * of 10 characters or fewer is returned unchanged.
     */
    private static String day(String date) {
        return date != null && date.length() > 10 ? date.substring(0, 10) : date;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_hiveplain_list, viewGroup, false);
        }
        // Row text is zero-padded to two digits: i = 0 gives "01", i = 8 gives "09", and i = 9
        // gives "10".
        final HivePlainBean bean = hivePlainBeanList.get(i);
        ((TextView) converView.findViewById(R.id.hiveIndexTv)).setText(i < 9 ? "0" + (i + 1) : "" + (i + 1));
        ((TextView) converView.findViewById(R.id.hiveTitleTv)).setText(bean.getName());
        ((TextView) converView.findViewById(R.id.hiveTimeTv)).setText(day(bean.getStartDate()) + " - " + day(bean.getEndDate()));
        ((TextView) converView.findViewById(R.id.hiveCountTv)).setText(bean.getGroupName());
        ((TextView) converView.findViewById(R.id.hiveItemDetailTv)).setText("查看详情");
        // The listener is set on every bind because convertView is recycled. Each bind replaces
        // the old listener so the tap opens the bean at the row's current position.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, HivePlainDetailActivity.class)
                        .putExtra("HIVE_PLAIN", bean)
                        .putExtra("HIVE_PLAIN_ID", bean.getId())
                        .putExtra("STATUS", bean.getStatus()));
            }
        });
        return converView;
    }
}
