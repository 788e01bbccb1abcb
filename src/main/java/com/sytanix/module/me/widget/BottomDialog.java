/*
 * Shows a bottom-anchored, full-width dialog whose only content is a RecyclerView of menu entries.
 * The builders layout and orientation only store values; inflateMenu reads them when it picks the
 * layout manager, so they must be called first. inflateMenu turns a menu resource into Item
 * objects and installs an adapter that binds icon and title into item_bottom_menu rows; a tap
 * dismisses the dialog and then hands the Item to the listener.
 */
package com.sytanix.module.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单：菜单项来自 menu 资源，layout(1) 排成四列宫格，否则排成一列；
 * orientation 为列表方向（1 竖直）。点一项先关闭再回调 OnItemClickListener。
 */
public class BottomDialog extends Dialog {

    /**
     * The only layout value with its own behavior; any other value gives a single-line list.
     */
    public static final int GRID = 1;

    private int layout;
    /**
     * Direction used when orientation is never called.
     */
    private int orientation = LinearLayoutManager.VERTICAL;
    private final RecyclerView mRecyclerView;

    public BottomDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        setContentView(mRecyclerView);
        Window window = getWindow();
        // Bottom gravity plus MATCH_PARENT width pins the dialog to the bottom edge across the
        // full width; its height follows the list.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomDialog layout(int layout) {
        this.layout = layout;
        return this;
    }

    public BottomDialog orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public void inflateMenu(int menuRes, final OnItemClickListener listener) {
        // A throwaway PopupMenu with an unattached anchor view is used only to obtain an empty
        // Menu that MenuInflater can fill.
        Menu menu = new PopupMenu(getContext(), new View(getContext())).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        final List<Item> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);
            // The entries are copied out so the adapter no longer depends on the menu; a missing
            // title becomes the text "null" through String.valueOf.
            items.add(new Item(m.getItemId(), String.valueOf(m.getTitle()), m.getIcon()));
        }
        // GRID gives four spans in the chosen orientation, e.g. eight items in the vertical
        // default fill two rows of four.
        mRecyclerView.setLayoutManager(layout == GRID
                ? new GridLayoutManager(getContext(), 4, orientation, false)
                : new LinearLayoutManager(getContext(), orientation, false));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_bottom_menu, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final Item item = items.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.bottomItemIv)).setImageDrawable(item.getIcon());
                ((TextView) holder.itemView.findViewById(R.id.bottomItemTv)).setText(item.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the dialog is already closing when the listener
                        // runs; listener must be non-null because every tap calls it.
                        dismiss();
                        listener.click(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public interface OnItemClickListener {
        void click(Item item);
    }
}
