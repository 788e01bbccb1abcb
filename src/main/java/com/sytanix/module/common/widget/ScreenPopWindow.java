/*
 * Full-width popup listing filter options by name, with selected ones in a highlight colour. The
 * caller's OnItemClickListener receives taps straight from the ListView; the popup never changes
 * selection itself, so the caller updates ScreeningInfo.isSelect and calls refreash, which
 * replaces the adapter's data and redraws.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytanix.module.common.R;
import com.sytanix.module.common.bean.ScreeningInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗：一列筛选项，选中项（ScreeningInfo.isSelect）高亮。
 * 点击某项交给调用方的 OnItemClickListener（position 即列表下标），调用方改好选中状态后 refreash 重绘。
 * 与屏幕同宽，点弹窗外或返回键关闭。
 */
public class ScreenPopWindow extends PopupWindow {

    private Context mContext;
    private ScreenAdapter adapter;

    /**
     * list may be null, which gives an empty popup.
     */
    public ScreenPopWindow(Context context, List<ScreeningInfo> list, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_screen, null);
        ListView listView = (ListView) view.findViewById(R.id.screenPopLv);
        adapter = new ScreenAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a non-null background are what let the
        // back key and outside taps dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 用新的筛选项（含选中状态）刷新列表。
     */
    public void refreash(List<ScreeningInfo> list) {
        // The new list replaces the old rows rather than adding to them.
        adapter.setData(list);
    }

    private class ScreenAdapter extends BaseAdapter {

        // 保存一份副本：调用方往自己的列表里追加后须 refreash 才显示
        private final List<ScreeningInfo> data = new ArrayList<>();

        /**
         * Goes through setData so the constructor and refreash fill the list the same way.
         */
        ScreenAdapter(List<ScreeningInfo> list) {
            setData(list);
        }

        /**
         * Only the list is copied; the ScreeningInfo objects are shared with the caller, and
         * getView reads their selection on each bind.
         */
        void setData(List<ScreeningInfo> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            // Notifies even for a null list so the view drops the old rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ScreeningInfo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when no recycled row is offered.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_text, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.popupItemTv);
            ScreeningInfo info = getItem(position);
            textView.setText(info.getName());
            // Colour is set on every bind because a recycled row still carries the previous item's
            // colour.
            textView.setTextColor(ContextCompat.getColor(mContext,
                    info.isSelect() ? R.color.widget_text_selected : R.color.widget_text_normal));
            return convertView;
        }
    }
}
