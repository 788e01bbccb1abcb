/*
 * Adapts a list of Enclosure records to list rows that each show an icon, a name and a size.
 * getView reuses a recycled row when one is passed in and reads its cached child views from the
 * row's tag. Otherwise it inflates the item layout and caches the three child views in a holder.
 * The icon comes from the record's own image for IMAGE entries, or from a bundled drawable for
 * PPT, WORD, EXCEL and PDF.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.bean.Enclosure;

import example.com.module_hiveplain.R;

import java.util.List;

public class HiveEnclosureAdapter extends BaseAdapter{
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, and getCount reads its size directly, so it must not
     * be null.
     */
    List<Enclosure> enclosureList;
    @Override
    public int getCount() {
        return enclosureList.size();
    }

    public HiveEnclosureAdapter(Context context, List<Enclosure> list){
        mContext = context;
        this.enclosureList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Enclosure getItem(int position) {
        return enclosureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot rather than the record when the
        // list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer viewHoloer;
        View viewItem;
        if (convertView == null){
            viewHoloer = new ViewHoloer();
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // resolved against the list.
            viewItem = mInflater.inflate(R.layout.layout_enclosure_hive_item, null);
            viewHoloer.enclImageIv = (ImageView) viewItem.findViewById(R.id.enclImageHiveIv);
            viewHoloer.enclNameTv = (TextView) viewItem.findViewById(R.id.enclNameHiveTv);
            viewHoloer.enclSizeTv = (TextView) viewItem.findViewById(R.id.enclSizeHiveTv);
            // Storing the holder on the row lets a recycled convertView skip the findViewById
            // lookups above.
            viewItem.setTag(viewHoloer);
        }else{
            viewHoloer = (ViewHoloer) convertView.getTag();
            viewItem = convertView;
        }
        Enclosure enclosure = enclosureList.get(position);
        // File types match only by exact, case-sensitive string. A null or unlisted type clears
        // the icon.
        if ("IMAGE".equals(enclosure.getFileType())){
            Glide.with(mContext).load(enclosure.getFileImage()).into(viewHoloer.enclImageIv);
        }else if ("PPT".equals(enclosure.getFileType())){
            Glide.with(mContext).load(R.drawable.ppt).into(viewHoloer.enclImageIv);
        }else if ("WORD".equals(enclosure.getFileType())){
            Glide.with(mContext).load(R.drawable.word).into(viewHoloer.enclImageIv);
        }else if ("EXCEL".equals(enclosure.getFileType())){
            Glide.with(mContext).load(R.drawable.excel).into(viewHoloer.enclImageIv);
        }else if ("PDF".equals(enclosure.getFileType())){
            Glide.with(mContext).load(R.drawable.pdf).into(viewHoloer.enclImageIv);
        }else{
            // The load is still needed because a recycled row may be showing the icon of the
            // record it held before.
            Glide.with(mContext).load((String) null).into(viewHoloer.enclImageIv);
        }
        viewHoloer.enclNameTv.setText(enclosure.getFileName());
        viewHoloer.enclSizeTv.setText(enclosure.getFileSize());
        return viewItem;
    }

    /**
     * Caches one row's three child views so that binding does not search the view tree again.
     */
    class ViewHoloer{
        ImageView enclImageIv;
        TextView enclNameTv;
        TextView enclSizeTv;
    }
}
