/*
 * Renders PhotoListBean items as rows showing the first attached image, the title, and the
 * publisher with time. What a row tap does is decided by the overridable onItemClick. The
 * myClapWill flag fixed at construction decides whether each row's delete text is visible. Delete
 * taps go to a listener registered through setOnDeleteClickListener. PhotoListAdapter reuses these
 * rows and overrides only onItemClick.
 */
package com.sytanix.module_photowall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.activity.ClapWillDetailActivity;
import com.sytanix.module_photowall.bean.PhotoListBean;

/**
 * 微党圈列表：第一张图、标题、发布人与时间；点一行看详情；“我的微党圈”每行可删除
 */
public class ClapWillListAdapter extends RecyclerArrayAdapter<PhotoListBean> {

    /**
     * Protected so subclasses such as PhotoListAdapter can start activities with it.
     */
    protected Context mContext;
    private boolean myClapWill;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * @param myClapWill 是否“我的微党圈”；是则每行显示“删除”
     */
    public ClapWillListAdapter(Context context, boolean myClapWill) {
        super(context);
        this.mContext = context;
        this.myClapWill = myClapWill;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(PhotoListBean data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(parent);
    }

    /**
     * 点一行：打开详情（按 Id 重新取）
     */
    protected void onItemClick(PhotoListBean data) {
        // Only the int id goes in the "photoId" extra; PhotoListAdapter's override passes the
        // whole bean instead.
        Intent intent = new Intent(mContext, ClapWillDetailActivity.class);
        intent.putExtra("photoId", data.getId());
        mContext.startActivity(intent);
    }

    private class PhotoHolder extends BaseViewHolder<PhotoListBean> {
        ImageView photoIv = $(R.id.photoIv);
        TextView photoNameTv = $(R.id.photoNameTv);
        TextView photoInfoTv = $(R.id.photoInfoTv);
        TextView photoDeleteTv = $(R.id.photoDeleteTv);

        PhotoHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_wall);
        }

        @Override
        public void setData(final PhotoListBean data) {
            super.setData(data);
            // A null or empty attachment list gives an empty relative path; otherwise only the
            // first attachment's Url is used.
            String url = data.getAttachList() == null || data.getAttachList().isEmpty() ? "" : data.getAttachList().get(0).getUrl();
            // The relative path is appended to a fixed site prefix. The same drawable is used as
            // the placeholder while loading and as the error image.
            Glide.with(mContext).load("http://www.partyapp.example/" + url).error(R.mipmap.dyhd_bg).placeholder(R.mipmap.dyhd_bg).into(photoIv);
            photoNameTv.setText(data.getName());
            // Publisher and time are joined with two spaces; string concatenation prints a null
            // field as "null".
            photoInfoTv.setText(data.getUserName() + "  " + data.getCreatedDate());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
            // Visibility is set on every bind because holders are recycled. A GONE view receives
            // no taps even though its listener is still attached.
            photoDeleteTv.setVisibility(myClapWill ? View.VISIBLE : View.GONE);
            photoDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // later taps.
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(data);
                    }
                }
            });
        }
    }
}
