/*
 * Feeds a grid of home-page shortcuts to an AdapterView, and each cell shows the icon resource and
 * title of one HomeEntrance. The constructor keeps the caller's list by reference, so getCount and
 * getView read whatever that list holds when they run.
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
import com.sytanix.module.home.data.bean.HomeEntrance;

import java.util.List;

/**
 * 首页九宫格：图标与名称
 */
public class HomeEntranceAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeEntrance> list;

    public HomeEntranceAdapter(Context context, List<HomeEntrance> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeEntrance getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell passed in is reused, and only a null convertView is inflated;
        // attachToRoot is false because the AdapterView adds the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_entrance, parent, false);
        }
        HomeEntrance entrance = list.get(position);
        ((ImageView) convertView.findViewById(R.id.homeEntranceIv)).setImageResource(entrance.getImageId());
        ((TextView) convertView.findViewById(R.id.homeEntranceTv)).setText(entrance.getTitle());
        return convertView;
    }
}
