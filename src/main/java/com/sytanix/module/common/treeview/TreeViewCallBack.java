/*
 * Lets the screen react to a row tap after the adapter has already updated the selection and the
 * expansion.
 */
package com.sytanix.module.common.treeview;

/**
 * 点击树形菜单中任意节点（有子节点的也算）时回调。
 */
public interface TreeViewCallBack {
    void onChannelClick(TreeNode node);
}
