/*
 * Binds GriddingGroupInfo rows into item_group views and reports row taps, as positions, to a
 * single optional listener that can be set or replaced at any time.
 */
package com.sytanix.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.R;
import com.sytanix.module.common.bean.GriddingGroupInfo;

import java.util.List;

/**
 * 网格列表：每行显示网格名称，有子网格（ChildCount > 0）时显示右箭头。
 * 列表按引用保存，调用方改动后 notifyDataSetChanged 即可。
 */
public class GriddingGroupAdapter extends RecyclerView.Adapter<GriddingGroupAdapter.GriddingGroupHolder> {

    private Context mContext;
    private List<GriddingGroupInfo> mList;
    private OnItemClickListener onItemClickListener;

    public GriddingGroupAdapter(Context context, List<GriddingGroupInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces any earlier listener; passing null silences taps, since onClick checks for null.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public GriddingGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false);
        return new GriddingGroupHolder(view);
    }

    @Override
    public void onBindViewHolder(final GriddingGroupHolder holder, int position) {
        GriddingGroupInfo info = mList.get(position);
        holder.nameTv.setText(info.getUserGriddingGroupName());
        holder.arrowIv.setVisibility(info.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than keeping the bound one, so taps stay
                // correct after inserts or removals. NO_POSITION means the row is being removed or
                // the data awaits a layout, and such a tap is dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.OnItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never reached with it.
        return mList == null ? 0 : mList.size();
    }

    static class GriddingGroupHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView arrowIv;

        GriddingGroupHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.groupNameTv);
            arrowIv = (ImageView) itemView.findViewById(R.id.groupArrowIv);
        }
    }

    /**
     * The position is an index into the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
