/*
 * Lists the replies under one comment, each as a single line "name : content" with the name part
 * in blue and the content part in grey. A null reply list counts as zero rows. getItem and
 * getItemId return null and 0, so getView is the only place that reads the data.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.MessageInfoBean;

import java.util.List;

public class CommectContentAdapter extends BaseAdapter {
    private List<MessageInfoBean> messageInfos;
    private Context context;
    private LayoutInflater inflater;
    public CommectContentAdapter(Context context,List<MessageInfoBean> messageInfos) {
        this.context=context;
        this.messageInfos=messageInfos;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With a null list this returns 0, so getView never indexes into it.
        return messageInfos==null?0:messageInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHoloer holoer=null;
        if(view==null){
            holoer=new ViewHoloer();
            view=inflater.inflate(R.layout.layout_commectchile_item,null);
            holoer.commectChildContentTv=(TextView)view.findViewById(R.id.commectChildContentTv);
            view.setTag(holoer);
        }else {
            holoer= (ViewHoloer) view.getTag();
        }
        MessageInfoBean messageInfo=messageInfos.get(position);
        // The separator is part of name, so the blue span also covers " : ".
        String name=messageInfo.getUserName()+" : ";
        int namelength=name.length();
        // Concatenating "" makes a null content show as the text "null" instead of throwing.
        String content=messageInfo.getContent()+"";
        int contentLength=content.length();
        String allText=name+content;
        SpannableStringBuilder style= new SpannableStringBuilder(allText);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#039BE5"));
        ForegroundColorSpan grarSpan = new ForegroundColorSpan(Color.parseColor("#666666"));

        // The spans split allText exactly: blue over [0, namelength) and grey over [namelength,
        // namelength+contentLength). For name "ab : " (length 5) and content "hi", blue covers 0–5
        // and grey covers 5–7.
        style.setSpan(blueSpan,0,namelength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(grarSpan, namelength,contentLength+namelength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holoer.commectChildContentTv.setText(style);

        return view;
    }
    class ViewHoloer{
        TextView commectChildNameTv;
        TextView commectChildContentTv;

    }

}
