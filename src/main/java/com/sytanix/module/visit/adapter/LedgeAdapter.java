/*
 * Shows exactly two ledger sections in a ListView, each a heading plus a NoScrollGridView of
 * TypeBean options. Row i takes its options from the map under key i and shows "人员类别" for row 0
 * and "走访方式" for row 1. On every bind the row gets a new LedgeItemSelectAdapter built with that
 * row index.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sytanix.module.common.widget.NoScrollGridView;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.bean.TypeBean;

import java.util.List;
import java.util.Map;

/**
 * 台账适配器
 */

public class LedgeAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    private Context mContext;
    Map<Integer, List<TypeBean>> integerListMap;

    public LedgeAdapter(Context context, Map<Integer, List<TypeBean>> integerListMap) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.integerListMap = integerListMap;
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 whatever the map holds, so the map must have entries under keys
        // 0 and 1.
        return 2;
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
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHoloer holder = null;
        if (converView == null) {
            holder = new ViewHoloer();
            converView = mInflater.inflate(
                    R.layout.item_ledge, null);
            holder.ledgeItemGv = (NoScrollGridView) converView.findViewById(R.id.ledgeItemGv);
            holder.ledgeItemTypeTv = (TextView) converView.findViewById(R.id.ledgeItemTypeTv);
            converView.setTag(holder);
        } else {
            holder = (ViewHoloer) converView.getTag();
        }

        if (i == 1) {
            holder.ledgeItemTypeTv.setText("走访方式");
        } else {
            holder.ledgeItemTypeTv.setText("人员类别");
        }
        // The int position autoboxes to an Integer key; a missing key passes null on to
        // LedgeItemSelectAdapter.
        List<TypeBean> typeBeenList = integerListMap.get(i);
        // A new grid adapter is made on every bind, so a recycled row always shows the options of
        // the section it is bound to now.
        holder.ledgeItemGv.setAdapter(new LedgeItemSelectAdapter(mContext, i, typeBeenList));
        return converView;
    }

    class ViewHoloer {
        GridView ledgeItemGv;
        TextView ledgeItemTypeTv;
    }
}
