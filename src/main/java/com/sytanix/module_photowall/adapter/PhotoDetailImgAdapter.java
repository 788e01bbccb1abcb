/*
 * BaseAdapter over one post's attachment list for an AdapterView grid. getCount treats a null list
 * as empty. getView inflates a cell or reuses the recycled one, then loads that attachment's
 * relative Url under a fixed site prefix with Glide.
 */
package com.sytanix.module_photowall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.bean.AttachListBean;

import java.util.List;

/**
 * 详情里的图片格子，每格的图片 id 为 photoDetailIv（看大图时按它取缩略图）
 */
public class PhotoDetailImgAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AttachListBean> attachList;

    public PhotoDetailImgAdapter(Context context, List<AttachListBean> attachList) {
        this.mContext = context;
        this.attachList = attachList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells instead of throwing.
        return attachList == null ? 0 : attachList.size();
    }

    @Override
    public AttachListBean getItem(int position) {
        return attachList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for layout params but not attached, because the
            // AdapterView adds the cell itself; recycled cells skip inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_detail_img, parent, false);
        }
        // Looked up on every call, since no view holder is cached.
        ImageView photoDetailIv = (ImageView) convertView.findViewById(R.id.photoDetailIv);
        Glide.with(mContext).load("http://www.photowall.example/" + getItem(position).getUrl()).error(R.mipmap.dyhd_bg).into(photoDetailIv);
        return convertView;
    }
}
