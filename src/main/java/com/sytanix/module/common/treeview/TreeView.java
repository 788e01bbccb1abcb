/*
 * Holds a root and a factory and builds a RecyclerView that shows them on first use. An adapter
 * can be linked from outside through TreeViewAdapter.setTreeView, which calls setAdapter here.
 * getView reuses that adapter, or creates one with no click callback if none was linked.
 */
package com.sytanix.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一棵树：根节点加节点视图工厂。调用方通常把 {@link TreeViewAdapter} 放进自己的 RecyclerView，
 * 再用 setTreeView 把两者连起来；getView() 给出自带列表的视图。
 */
public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private TreeViewAdapter adapter;
    private RecyclerView rootView;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    /**
     * Package-private; TreeViewAdapter.setTreeView calls it to link itself.
     */
    void setAdapter(TreeViewAdapter adapter) {
        this.adapter = adapter;
    }

    public TreeNode getRoot() {
        return root;
    }

    public View getView() {
        // The RecyclerView is built only once; later calls return the same view, even if another
        // adapter is linked afterwards.
        if (rootView == null) {
            if (adapter == null) {
                adapter = new TreeViewAdapter(context, root, factory, null);
                adapter.setTreeView(this);
            }
            rootView = new RecyclerView(context);
            // Stops touch events from being split across rows, so two rows cannot take taps at the
            // same time.
            rootView.setMotionEventSplittingEnabled(false);
            rootView.setLayoutManager(new LinearLayoutManager(context));
            rootView.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * 节点改动后刷新显示。
     */
    public void refreshTreeView() {
        // Does nothing until an adapter has been linked or getView has been called.
        if (adapter != null) {
            adapter.refreshView();
        }
    }
}
