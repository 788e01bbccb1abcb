/*
 * Binds HivePlainBean items into recycler list rows and opens a screen when a row is tapped. Each
 * row shows the item's name, a position number padded to two digits, its group name, its date
 * range, and an action label chosen by the item's status. Status 2 rows open AddHivePlainActivity
 * with the item. Other rows open HivePlainDetailActivity with the item, its id, its status, its
 * start date and the adapter-wide status set through setStatusType. The date text relies on two
 * helpers: one keeps only the digits of a date string, and the other parses a full date-time
 * pattern.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.activity.AddHivePlainActivity;
import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HivePlainListAdapter extends RecyclerArrayAdapter<HivePlainBean> {
    Context mContext;
    /**
     * Set by setStatusType and used only as the "type" extra for the detail screen; it stays 0
     * until that setter runs.
     */
    int status;
    public HivePlainListAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    public void setStatusType(int type){
        this.status = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HivePlainListHolder(parent);
    }

    /**
     * Keeps only the characters '0' to '9', in their order. For example, "a1b2-3" gives "123".
     * Null or empty input gives "".
     */
    public String getDateFromString(String s){
        String date = "";
        if (!(s == null) && !"".equals(s)){
            for (int i = 0; i < s.length(); i ++){
                if (s.charAt(i) >= '0' && s.charAt(i) <= '9'){
                    date += s.charAt(i);
                }
            }
        }
        return date;
    }

    /**
     * Parses text that starts in the form yyyy-MM-dd HH:mm:ss, using the default locale and time
     * zone; text that does not fit throws ParseException. A new formatter is built on each call.
     */
    Date getDateWithDateString(String startTime)throws ParseException{
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only defers to the base class, so partial-update payloads get no special handling here.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The $ lookups in the field initializers run after the super constructor has inflated
     * item_hiveplain_list, so the views they look up already exist.
     */
    private class HivePlainListHolder extends BaseViewHolder<HivePlainBean>{
        TextView hiveIndexTv = (TextView) $(R.id.hiveIndexTv);
        TextView hiveTitleTv = (TextView) $(R.id.hiveTitleTv);
        TextView hiveTimeTv = (TextView) $(R.id.hiveTimeTv);
        TextView hiveCountTv = (TextView) $(R.id.hiveCountTv);
        TextView hiveItemDetailTv = (TextView) $(R.id.hiveItemDetailTv);

        public HivePlainListHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_hiveplain_list);
        }

        @Override
        public void setData(HivePlainBean data) {
            super.setData(data);
            hiveTitleTv.setText(data.getName());
            // getDataPosition counts from zero, so positions 0 to 8 get a leading zero: the first
            // row reads 01 and the tenth reads 10.
            if ((getDataPosition()) < 9)
                hiveIndexTv.setText("0"+(getDataPosition() + 1));
            else
                hiveIndexTv.setText(""+(getDataPosition() + 1));
            // For status 2 the label asks to publish and a tap opens the edit screen; any other
            // status shows a view-details label.
            if (data.getStatus() == 2){
                hiveItemDetailTv.setText("立即发布");
            }else{
                hiveItemDetailTv.setText("查看详情");
            }
            hiveCountTv.setText(data.getGroupName());
            Date date = new Date();
            Date date1 = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // A missing date or one with no digits gives "", and Long.parseLong("") throws
            // NumberFormatException. Either exception clears the time text, so a recycled holder
            // does not keep its earlier dates.
            try {
                date.setTime(Long.parseLong(getDateFromString(data.getStartDate())));
                date1.setTime(Long.parseLong(getDateFromString(data.getEndDate())));
                format.format(date);
                format.format(date1);
                // Each end is parsed as a full date-time and printed again as yyyy-MM-dd with " -
                // " between them. A ParseException from either end goes to the catch.
                hiveTimeTv.setText(format.format(getDateWithDateString(data.getStartDate()))+ " - " + format.format(getDateWithDateString(data.getEndDate())));
            } catch (ParseException | NumberFormatException e) {
                hiveTimeTv.setText("");
                e.printStackTrace();
            }

            // A new listener is set on every bind and replaces the one from the row's previous
            // item, so a recycled row opens the item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getStatus() == 2){
                        Intent intent = new Intent(mContext, AddHivePlainActivity.class);
                        // putExtra takes the bean, so HivePlainBean has to be Serializable or
                        // Parcelable for this to compile.
                        intent.putExtra("HIVE_PLAIN", data);
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, HivePlainDetailActivity.class);
                        intent.putExtra("HIVE_PLAIN",data);
                        intent.putExtra("HIVE_PLAIN_ID",data.getId());
                        intent.putExtra("STATUS",data.getStatus());
                        // "type" carries the adapter-wide status from setStatusType, while
                        // "STATUS" carries this item's own status.
                        intent.putExtra("type",status);
                        intent.putExtra("startTime",data.getStartDate());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
