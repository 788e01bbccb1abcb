/*
 * Fills the personal center's service grid with an icon and name per entry and reports taps to an
 * OnItemClickListener. Entries are supplied whole through AddHeaderItem, each naming its icon by
 * resource id, and the adapter does no routing itself: what a tap opens is decided by the
 * listener.
 */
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
 * 个人中心服务入口宫格：图标和名称；点一格回调 OnItemClickListener
 */
public class PersonServiceAdapter extends RecyclerView.Adapter<PersonServiceAdapter.Holder> {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;
    private final List<PersonServiceBean> mDatas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PersonServiceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all entries; earlier entries are dropped.
     */
    public void AddHeaderItem(List<PersonServiceBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_person_service, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PersonServiceBean bean = mDatas.get(position);
        // getIconRes must be a valid drawable resource id, since setImageResource takes it
        // directly.
        holder.iconIv.setImageResource(bean.getIconRes());
        holder.nameTv.setText(bean.getName());
        // The bean is captured per bind, so a recycled view reports the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time; without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(PersonServiceBean bean);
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
