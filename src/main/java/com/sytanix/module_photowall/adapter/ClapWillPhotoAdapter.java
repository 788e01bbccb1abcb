/*
 * Keeps the attachments uploaded for a post and shows them as 60dp square images. While fewer than
 * five are held, an add cell follows them. Callers append with add and read the list back with
 * getData. Positions below the data size show photos, and the position just after them is the add
 * cell, whose tap calls the registered OpenAlbumClickListener.
 */
package com.sytanix.module_photowall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时已上传的图片，末尾一格“添加”（满五张后不再显示），点它打开相册/相机
 */
public class ClapWillPhotoAdapter extends RecyclerView.Adapter<ClapWillPhotoAdapter.PhotoHolder> {

    private static final int MAX_COUNT = 5;
    private final Context mContext;
    /**
     * getData returns this list itself, not a copy.
     */
    private final List<Enclosure> mData = new ArrayList<>();
    private OpenAlbumClickListener mListener;

    public ClapWillPhotoAdapter(Context context) {
        this.mContext = context;
    }

    public List<Enclosure> getData() {
        return mData;
    }

    /**
     * The five-item limit is applied only in getItemCount, which drops the add cell once five
     * items are held.
     */
    public void add(Enclosure enclosure) {
        mData.add(enclosure);
        notifyDataSetChanged();
    }

    public void setOpenAlbumListener(OpenAlbumClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 4 cells (3 photos plus add), and 5 items give 5 cells with no add
        // cell.
        return mData.size() < MAX_COUNT ? mData.size() + 1 : mData.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // 60dp is converted to pixels for the device density and used for both width and height.
        int size = DensityUtil.dip2px(mContext, 60);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (position < mData.size()) {
            Glide.with(mContext).load(mData.get(position).getFileImage()).into(imageView);
            // The listener is cleared because a recycled add cell may be rebound as a photo and
            // would otherwise still open the album.
            imageView.setOnClickListener(null);
        } else {
            imageView.setImageResource(android.R.drawable.ic_menu_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.openAlbum();
                    }
                }
            });
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OpenAlbumClickListener {
        void openAlbum();
    }
}
