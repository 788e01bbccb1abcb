/*
 * Shows image attachments as square thumbnails. Item views are plain ImageViews built in code,
 * each 100dp square and center-cropped, and Glide loads each image from a fixed site prefix joined
 * with the attachment's relative file path, showing a gray color if loading fails.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心帮扶的图片附件：横向排列的缩略图
 */
public class AssistantenPicAdapter extends RecyclerView.Adapter<AssistantenPicAdapter.Holder> {

    private final Context mContext;
    private final List<Enclosure> mDatas = new ArrayList<>();

    public AssistantenPicAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list rather than appending.
     */
    public void AddHeaderItem(List<Enclosure> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        int size = DensityUtil.dip2px(mContext, 100);
        // Width and height use the same pixel value, so each cell is square; CENTER_CROP fills it
        // by cropping the longer side of the image.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The cast holds because every holder's item view is the ImageView created in
        // onCreateViewHolder.
        Glide.with(mContext).load("http://www.party-portal.example/" + mDatas.get(position).getFileUrl())
                .error(android.R.color.darker_gray).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
