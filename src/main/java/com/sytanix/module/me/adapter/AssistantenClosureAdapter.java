/*
 * Shows document attachments as rows with a type icon, file name and size, and lets rows be
 * removed when canDelete is true. The adapter owns its list: AddHeaderItem replaces the whole
 * content, delete taps remove entries from it, and getDatas hands out that same list, so callers
 * see every removal.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心帮扶的附件（文档）列表：类型图标、文件名和大小；canDelete 时每行可移除（提交页）
 */
public class AssistantenClosureAdapter extends RecyclerView.Adapter<AssistantenClosureAdapter.Holder> {

    private final Context mContext;
    /**
     * Fixed at construction; it only controls whether each row's delete icon is visible.
     */
    private final boolean canDelete;
    private final List<Enclosure> mDatas = new ArrayList<>();

    public AssistantenClosureAdapter(Context context, boolean canDelete) {
        mContext = context;
        this.canDelete = canDelete;
    }

    /**
     * Replaces the current entries rather than appending; datas must not be null because addAll
     * reads it.
     */
    public void AddHeaderItem(List<Enclosure> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /** 当前的附件（提交时上送） */
    public List<Enclosure> getDatas() {
        // Returns the live list itself, not a copy, so it reflects rows removed by delete taps.
        return mDatas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_assistant_enclosure, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Enclosure enclosure = mDatas.get(position);
        // A null file name becomes an empty string, so it falls through to the default word icon;
        // lowercasing makes extensions match in any case, e.g. "Plan.XLSX" becomes "plan.xlsx" and
        // gets the excel icon.
        String name = enclosure.getFileName() == null ? "" : enclosure.getFileName().toLowerCase();
        // Default icon for any name that matches none of the extensions checked below.
        int icon = R.drawable.word;
        if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            icon = R.drawable.excel;
        } else if (name.endsWith(".pdf")) {
            icon = R.drawable.pdf;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            icon = R.drawable.ppt;
        }
        holder.typeIv.setImageResource(icon);
        // Shows the original name, not the lowercased copy used to pick the icon.
        holder.nameTv.setText(enclosure.getFileName());
        holder.sizeTv.setText(enclosure.getFileSize());
        holder.deleteIv.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because earlier removals shift rows and would
                // make the bound position stale; notifyDataSetChanged then rebinds every row.
                mDatas.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView typeIv;
        final TextView nameTv;
        final TextView sizeTv;
        final ImageView deleteIv;

        Holder(View itemView) {
            super(itemView);
            typeIv = (ImageView) itemView.findViewById(R.id.enclosureTypeIv);
            nameTv = (TextView) itemView.findViewById(R.id.enclosureNameTv);
            sizeTv = (TextView) itemView.findViewById(R.id.enclosureSizeTv);
            deleteIv = (ImageView) itemView.findViewById(R.id.enclosureDeleteIv);
        }
    }
}
