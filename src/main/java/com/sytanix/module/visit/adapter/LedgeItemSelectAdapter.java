/*
 * Grid adapter over a shared list of TypeBean options. Each tap flips one option's flag, redraws
 * the grid, and posts a TypeBeanEvent carrying the row number and a fresh list of every option now
 * selected. The adapter mutates the TypeBean objects passed in, so the caller's list sees the same
 * flags.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanix.module.visit.R;
import com.sytanix.module.visit.bean.TypeBean;
import com.sytanix.module.visit.event.TypeBeanEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 台账登记里一行选项的网格：点一项切换选中，并把这一行当前选中的项以 TypeBeanEvent 发出
 */
public class LedgeItemSelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Sent as the event's type, telling subscribers which option row changed.
     */
    private int row;
    private List<TypeBean> typeBeanList;

    public LedgeItemSelectAdapter(Context context, int row, List<TypeBean> typeBeanList) {
        mContext = context;
        this.row = row;
        this.typeBeanList = typeBeanList;
    }

    @Override
    public int getCount() {
        return typeBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return typeBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        // Reuses a recycled TextView when one is given; the layout's root must be a TextView for
        // the cast.
        TextView textView = (TextView) (converView != null ? converView
                : LayoutInflater.from(mContext).inflate(R.layout.text_item, viewGroup, false));
        final TypeBean bean = typeBeanList.get(i);
        textView.setText(bean.getType());
        // A selected option shows the active radio icon on its left, otherwise the normal one.
        textView.setCompoundDrawablesWithIntrinsicBounds(bean.isSelect() ? R.drawable.radio_actived : R.drawable.radio_normal, 0, 0, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();
                // Built anew on each tap, so the event holds a snapshot; deselecting the last
                // selected item posts an empty list.
                List<TypeBean> selected = new ArrayList<>();
                for (TypeBean typeBean : typeBeanList) {
                    if (typeBean.isSelect()) {
                        selected.add(typeBean);
                    }
                }
                EventBus.getDefault().post(new TypeBeanEvent(row, selected));
            }
        });
        return textView;
    }
}
