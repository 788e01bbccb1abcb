package com.sytanix.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.PersonServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心服务入口宫格：图标和名称
 */
public class PersonServiceAdapter extends RecyclerView.Adapter<PersonServiceAdapter.Holder> {

    private final LayoutInflater mInflater;
    private final List<PersonServiceBean> mDatas = new ArrayList<>();

    public PersonServiceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void AddHeaderItem(List<PersonServiceBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_person_service, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PersonServiceBean bean = mDatas.get(position);
        holder.iconIv.setImageResource(bean.getIconRes());
        holder.nameTv.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.personServiceIv);
            nameTv = (TextView) itemView.findViewById(R.id.personServiceTv);
        }
    }
}
