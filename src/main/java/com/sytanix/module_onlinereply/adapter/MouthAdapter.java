/*
 * Shows a list of strings in an AdapterView, one item_mouth row per entry, and reuses rows through
 * a ViewHolder stored in each row view's tag.
 */
package com.sytanix.module_onlinereply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module_onlinereply.R;

import java.util.List;

public class MouthAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so later edits to the caller's list show after
     * notifyDataSetChanged; it must be non-null, since getCount reads its size.
     */
    private List<String> mouthList;
    private Context context;

    public MouthAdapter(List<String> mouthList, Context context) {
        this.context = context;
        this.mouthList = mouthList;
    }

    @Override
    public int getCount() {
        return mouthList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its TextView looked up only once; a recycled row gets its
        // holder back from the tag, so findViewById runs only when a row is created.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mouth, null);
            holder.mouthTv = (TextView) convertView.findViewById(R.id.mouthTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mouthTv.setText(mouthList.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView mouthTv;
    }
}
