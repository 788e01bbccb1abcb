/*
 * Backs a ListView of type entries. getView inflates item_pioneer_list only when no recycled view
 * is offered, caches the three child views in a ViewHolder stored as the view's tag, and then sets
 * one image by position and the text from the list item at that position.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.PioneerIndexInfo;

import java.util.List;

/**
 * One row per list item: row images are chosen by position (the first six), while titles and
 * descriptions come from the list.
 */
public class PioneerIndexAdapter extends BaseAdapter{

    /**
     * Holds the caller's list by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private Context context;
    private List<PioneerIndexInfo.VanTypeListBean> list;

    public PioneerIndexAdapter(Context context, List<PioneerIndexInfo.VanTypeListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in the tag. Otherwise the cached holder is reused without any findViewById
        // calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters declared on the XML root.
            view = LayoutInflater.from(context).inflate(R.layout.item_pioneer_list, null);
            viewHolder.img_left = (ImageView) view.findViewById(R.id.img_left);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions 0 to 5 each map to their own image.
        if (position == 0) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_one);
        } else if (position == 1) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_two);
        } else if (position == 2) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_three);
        } else if (position == 3) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_four);
        } else if (position == 4) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_fire);
        } else if (position == 5) {
            viewHolder.img_left.setImageResource(R.mipmap.fm_six);
        }
        // From position 6 on, none of the branches above sets an image, so a recycled row keeps
        // the image it last showed. Text is set only when the list is non-null and non-empty.
        if (list != null && list.size() > 0) {
            viewHolder.tv_title.setText(list.get(position).getName());
            viewHolder.tv_content.setText(list.get(position).getDescribe());
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must read items from their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when items move.
        return position;
    }

    /**
     * Caches a row's child views so that recycling skips the lookups.
     */
    class ViewHolder{
        ImageView img_left;
        TextView tv_title;
        TextView tv_content;
    }
}
