/*
 * Adapter for a list of course nodes that shows each node's name and a watched or unwatched badge,
 * and colours the row at a selected index with the primary colour. The list can be replaced by
 * setData, patched one element at a time by setNode, or read back live through getNodeList, while
 * selected moves the highlight and redraws.
 */
package com.sytanix.module_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module_video.R;
import com.sytanix.module_video.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

public class NodeItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<NodeBean> nodeList = new ArrayList<>();
    /**
     * Index of the highlighted row, independent of the list contents; it starts at 0, so the first
     * row is highlighted until selected is called.
     */
    private int position = 0;
    public NodeItemAdapter(Context mContext){
        this.mContext = mContext;
    }
    /**
     * Returns the adapter's own list, so changes made by the caller alter what the adapter shows.
     */
    public List<NodeBean> getNodeList(){
        return nodeList;
    }
    /**
     * Replaces the element in place without notifying the view, so the change appears only after
     * the next redraw; the index must lie within the list.
     */
    public void setNode(NodeBean node,int position){
        nodeList.set(position,node);
    }
    public void setData(List<NodeBean> nodeList){
        // A null list is ignored and the previous data stays shown.
        if (nodeList != null) {
            this.nodeList = nodeList;
            notifyDataSetChanged();
        }
    }
    public void selected(int id){
        this.position = id;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return nodeList.size();
    }

    @Override
    public NodeBean getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NodeBean node = nodeList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_node_adapter, parent, false);
            holder = new ViewHolder();
            holder.nodeStatus = convertView.findViewById(R.id.tv_node_status);
            holder.nodeName = convertView.findViewById(R.id.simple_player_stream_name);
            /** 设置View的Tag为ViewHolder */
            convertView.setTag(holder);
        } else {
            //不是第一次
            //如果有缓存获取tag
            holder = (ViewHolder) convertView.getTag();

        }
        /** 如果是当前的播放列表变色 */
        if (position == this.position) {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.nodeName.setTextColor(mContext.getResources().getColor(R.color.course_title));
        }
        holder.nodeName.setText(node.getNodeName());
        // Unlike the catalog adapter, this match is case-sensitive, so a lowercase "c" shows as
        // unwatched.
        if(node.getStatus().equals("C")){
            holder.nodeStatus.setText("已看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_orange);
        }else {
            holder.nodeStatus.setText("未看");
            holder.nodeStatus.setBackgroundResource(R.drawable.hq_course_tip_ash);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView nodeName;
        public TextView nodeStatus;
    }
}
