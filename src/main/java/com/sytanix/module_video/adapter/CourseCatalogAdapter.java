/*
 * List adapter that renders course nodes in a player catalog, one row per NodeBean. Each row shows
 * the node name, a watched or unwatched badge, and red text for the node marked as playing. Rows
 * reuse recycled views through a ViewHolder stored as the view's tag, and refresh swaps the whole
 * backing list before redrawing.
 */
package com.sytanix.module_video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module_video.R;
import com.sytanix.module_video.bean.NodeBean;

import java.util.ArrayList;

/**
 * @Description: 播放 ---> 课程目录
 */

public class CourseCatalogAdapter extends BaseAdapter {

    /**
     * Raw list type; getView casts each element to NodeBean, so any other element type fails there
     * with a ClassCastException.
     */
    private ArrayList nodeList;
    private Context context;

    public CourseCatalogAdapter(Context context, ArrayList<NodeBean> nodeList) {
        this.context = context;
        this.nodeList = nodeList;
    }

    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            //第一次加载
            convertView = ViewGroup.inflate(context, R.layout.simple_player_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.nodeStatus = (TextView) convertView.findViewById(R.id.tv_node_status);
            mViewHolder.nodeName = (TextView) convertView.findViewById(R.id.simple_player_stream_name);
            convertView.setTag(mViewHolder);
        } else {
            //不是第一次
            mViewHolder = (ViewHolder) convertView.getTag();

        }

        NodeBean mNodeBean = (NodeBean) nodeList.get(position);
        mViewHolder.nodeName.setText(mNodeBean.getNodeName());
        // Status "C", in any letter case, shows the watched badge; every other value shows
        // unwatched, and a null status throws.
        if(mNodeBean.getStatus().equalsIgnoreCase("C")){
            mViewHolder.nodeStatus.setText("已看");
            mViewHolder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        }else {
            mViewHolder.nodeStatus.setText("未看");
            mViewHolder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }
        // Both branches set a colour because a recycled view still carries the colour of the row
        // it last showed.
        if (mNodeBean.isPlayingNode()) {
            mViewHolder.nodeName.setTextColor(Color.RED);
        } else {
            mViewHolder.nodeName.setTextColor(Color.BLACK);
        }


        return convertView;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void refresh(ArrayList<NodeBean> nodeList) {
        this.nodeList = nodeList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView nodeName;
        public TextView nodeStatus;
    }
}
