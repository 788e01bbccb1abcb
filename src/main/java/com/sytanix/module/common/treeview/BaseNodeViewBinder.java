/*
 * Row holder contract for the tree list: TreeViewAdapter gets one per level from
 * BaseNodeViewFactory, calls bindView on every bind, and calls onNodeToggled right after a click
 * expands or collapses a node.
 */
package com.sytanix.module.common.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一行节点视图：由 {@link BaseNodeViewFactory} 按层级创建，TreeViewAdapter 负责绑定。
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * 把节点内容显示到这一行。
     *
     * @param selected 是否为最后点击的节点
     */
    public abstract void bindView(TreeNode treeNode, boolean selected);

    /**
     * 节点展开或收起后调用，用来更新箭头等状态，默认不做事。
     */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
