/*
 * Drop-down list shown under an anchor view, whose popup root fills the rest of the screen as a
 * mask that closes it on tap. The constructor builds the list and sets the width; show computes
 * the height from the anchor's screen position before displaying. Item taps go straight to the
 * caller's listener, and the caller then calls selectIndexAndDisimess so the adapter highlights
 * that row next time and the popup closes.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytanix.module.common.R;

import java.util.ArrayList;

/**
 * 标题栏下方弹出的选择列表，列表以下是半透明遮罩（点遮罩关闭）。
 * 宽度为 screenW、下沿到屏幕底（screenH）；传入 0 时分别按铺满处理。
 * style：1 选项文字靠左，其他值居中。当前选中项（初始为第 0 项）高亮。
 * 点击某项交给调用方的 OnItemClickListener，调用方再用 selectIndexAndDisimess 标记选中并关闭。
 */
public class TopMiddlePopup extends PopupWindow {

    private Context mContext;
    private int screenH;
    private int style;
    /**
     * Stored as passed, not copied; a null list becomes an empty one.
     */
    private ArrayList<String> items;
    /**
     * Compared with each row's position when binding; an index outside the list highlights no row.
     */
    private int selectedIndex = 0;
    private PopupAdapter adapter;

    public TopMiddlePopup(Context context, int screenW, int screenH, AdapterView.OnItemClickListener onItemClickListener,
                          ArrayList<String> items, int style) {
        super(context);
        this.mContext = context;
        this.screenH = screenH;
        this.style = style;
        this.items = items == null ? new ArrayList<String>() : items;

        View view = LayoutInflater.from(context).inflate(R.layout.popup_top_middle, null);
        // 点列表以外的遮罩关闭
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.topPopupLv);
        adapter = new PopupAdapter();
        listView.setAdapter(adapter);
        // Row taps are handled by the ListView, so they don't reach the root's dismiss listener.
        listView.setOnItemClickListener(onItemClickListener);

        setContentView(view);
        // screenW of 0 or less means full width.
        setWidth(screenW > 0 ? screenW : ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height until show recomputes it from the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在 anchor 正下方弹出，遮罩一直铺到屏幕底部。
     */
    public void show(View anchor) {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenH > 0) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Space from the anchor's bottom to screenH: with screenH 1920, anchor top 200 and
            // height 100, the popup is 1620 high.
            int below = screenH - location[1] - anchor.getHeight();
            // If the anchor reaches to or past screenH, the match-parent height is kept.
            if (below > 0) {
                height = below;
            }
        }
        setHeight(height);
        // No offset, so the popup's top meets the anchor's bottom edge.
        showAsDropDown(anchor, 0, 0);
    }

    /**
     * 标记第 index 项为选中并关闭弹窗。
     */
    public void selectIndexAndDisimess(int index) {
        selectedIndex = index;
        // Rebinds the rows so the highlight is already right when the popup shows again.
        adapter.notifyDataSetChanged();
        dismiss();
    }

    private class PopupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_text, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.popupItemTv);
            textView.setText(getItem(position));
            // Gravity is set on every bind since rows are recycled; style 1 aligns left and any
            // other value centres.
            textView.setGravity(Gravity.CENTER_VERTICAL | (style == 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL));
            textView.setTextColor(ContextCompat.getColor(mContext,
                    position == selectedIndex ? R.color.widget_text_selected : R.color.widget_text_normal));
            return convertView;
        }
    }
}
