/*
 * Feeds a grid of function shortcuts in which each cell also carries a status marker. The isShow
 * flag comes from the constructor or setIsShow and decides whether every cell shows its status
 * TextView. The list is shared with the caller, so a HomeEntrance.setStatus call changes that
 * cell's marker on its next bind.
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
 * 功能格子：图标与名称；编辑时按状态显示 “+”（0 可添加）或 “-”（1 已添加）
 */
public class HomeFunctionAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeEntrance> list;
    private boolean isShow;

    public HomeFunctionAdapter(Context context, List<HomeEntrance> list, boolean isShow) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        // This rebinds the visible cells; without it, toggling isShow would only affect cells
        // drawn later.
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_function, parent, false);
        }
        HomeEntrance entrance = list.get(position);
        ((ImageView) convertView.findViewById(R.id.functionIv)).setImageResource(entrance.getImageId());
        ((TextView) convertView.findViewById(R.id.functionTv)).setText(entrance.getTitle());
        TextView statusTv = convertView.findViewById(R.id.functionStatusTv);
        // Visibility and text are set on every bind because a recycled cell may still show the
        // previous item's state.
        statusTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Only status 0 shows "+". Any other value shows "-", so statuses 1 and 2 both show "-".
        statusTv.setText(entrance.getStatus() == 0 ? "+" : "-");
        return convertView;
    }
}
