/*
 * Lists Enclosure attachments in a ListView using layout_enclosure_item, one row per list element.
 * getItem comes from the list and the position serves as the id. Each bind sets the name and size
 * text and picks a thumbnail by file type with Glide. Images load from the enclosure's own image
 * source, four document types use bundled icons, and any other type loads nothing.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.visit.R;

import java.util.List;

public class InterviewEnclosureAdapter extends BaseAdapter {
    private Context mContext;
    protected LayoutInflater mInflater;
    List<Enclosure> enclosureList;

    public InterviewEnclosureAdapter(Context context, List<Enclosure> enclosureList) {
        mContext = context;
        this.enclosureList = enclosureList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return enclosureList.size();
    }

    @Override
    public Enclosure getItem(int i) {
        return enclosureList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHoloer holder = null;
        if (converView == null) {
            holder = new ViewHoloer();
            converView = mInflater.inflate(
                    R.layout.layout_enclosure_item, null);
            holder.enclImageIv = (ImageView) converView.findViewById(R.id.enclImageIv);
            holder.enclNameTv = (TextView) converView.findViewById(R.id.enclNameTv);
            holder.enclSizeTv = (TextView) converView.findViewById(R.id.enclSizeTv);
            converView.setTag(holder);
        } else {
            // A recycled row reuses its holder; every field is overwritten below, so nothing from
            // the earlier item stays.
            holder = (ViewHoloer) converView.getTag();
        }
        Enclosure enclosure = enclosureList.get(i);
        // File types are matched case-sensitively. A type other than these five clears the image
        // on the view.
        if ("IMAGE".equals(enclosure.getFileType())) {
            // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, so a
            // reload fetches it from the source again.
            Glide.with(mContext).load(enclosure.getFileImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.enclImageIv);
        } else if ("PPT".equals(enclosure.getFileType())) {
            Glide.with(mContext).load(R.drawable.ppt).into(holder.enclImageIv);
        } else if ("WORD".equals(enclosure.getFileType())) {
            Glide.with(mContext).load(R.drawable.word).into(holder.enclImageIv);
        } else if ("EXCEL".equals(enclosure.getFileType())) {
            Glide.with(mContext).load(R.drawable.excel).into(holder.enclImageIv);
        } else if ("PDF".equals(enclosure.getFileType())) {
            Glide.with(mContext).load(R.drawable.pdf).into(holder.enclImageIv);
        } else {
            // Loading a null model through Glide also means a recycled row does not keep an icon
            // from the item it showed before.
            Glide.with(mContext).load((String) null).into(holder.enclImageIv);
        }
        holder.enclNameTv.setText(enclosure.getFileName());
        holder.enclSizeTv.setText(enclosure.getFileSize());
        return converView;
    }

    class ViewHoloer {
        ImageView enclImageIv;
        TextView enclNameTv;
        TextView enclSizeTv;
    }
}
