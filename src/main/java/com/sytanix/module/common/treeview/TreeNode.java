/*
 * A mutable tree node that holds a display value, a level, an id and an expanded flag. Parent
 * links are set only through addChild. Level is not derived from the position in the tree: callers
 * set it, and the adapter uses it as the row view type.
 */
package com.sytanix.module.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形菜单的节点：保存显示值、层级、频道（或组织）id 和展开状态。
 * root() 是不显示的根，它的子节点是第一层。
 */
public class TreeNode {

    private Object value;
    private TreeNode parent;
    /**
     * getChildren returns this list itself, so adding to it directly does not set the child's
     * parent.
     */
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private int channelId;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * 不显示的根节点，层级为 -1，总是展开。
     */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        root.setExpanded(true);
        return root;
    }

    public void addChild(TreeNode child) {
        // A null child is ignored. A child added twice appears twice. A child that is already
        // under another node is re-parented here but stays in the old parent's list.
        if (child == null) {
            return;
        }
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isRoot() {
        // This is true for any node never passed to addChild, not only the one built by root().
        return parent == null;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
