/*
 * Flattens the tree into the rows the list shows. Each child of the root comes first, followed by
 * its subtree only while it is expanded, in depth-first order. visibleNodes is the single list the
 * RecyclerView reads: toggle edits it in place with range notifications, and refreshView rebuilds
 * it from scratch. A click records the selected node, toggles nodes that have children, refreshes
 * the old and new selected rows, and then calls the callback.
 */
package com.sytanix.module.common.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可折叠的树：只列出展开节点下的子节点。点击有子节点的行会展开或收起它，
 * 然后（无论有没有子节点）把节点交给 {@link TreeViewCallBack}。
 */
public class TreeViewAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

    private final Context context;
    private final TreeNode root;
    private final BaseNodeViewFactory factory;
    private final TreeViewCallBack callBack;
    /**
     * Holds, in depth-first order, every node whose ancestors up to the root are all expanded; the
     * root itself is never included.
     */
    private final List<TreeNode> visibleNodes = new ArrayList<>();
    private TreeView treeView;
    /**
     * The last clicked node, compared by reference when binding; it stays null until the first
     * click.
     */
    private TreeNode selectedNode;

    public TreeViewAdapter(Context context, TreeNode root, BaseNodeViewFactory factory, TreeViewCallBack callBack) {
        this.context = context;
        this.root = root;
        this.factory = factory;
        this.callBack = callBack;
        // Forces the root open so its children are listed even if the caller left it collapsed.
        root.setExpanded(true);
        buildVisibleNodes();
    }

    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
        if (treeView != null) {
            treeView.setAdapter(this);
        }
    }

    public TreeView getTreeView() {
        return treeView;
    }

    /**
     * 树结构或展开状态在外部改变后重新整理显示的行。
     */
    public void refreshView() {
        buildVisibleNodes();
        notifyDataSetChanged();
    }

    private void buildVisibleNodes() {
        visibleNodes.clear();
        addVisible(root);
    }

    private void addVisible(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            visibleNodes.add(child);
            if (child.isExpanded()) {
                addVisible(child);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The level doubles as the view type, so onCreateViewHolder receives it as the level, and
        // holders are recycled only between rows of the same level.
        return visibleNodes.get(position).getLevel();
    }

    @Override
    public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
        View view = LayoutInflater.from(context).inflate(factory.getNodeLayoutId(level), parent, false);
        return factory.getNodeViewBinder(view, level);
    }

    @Override
    public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
        final TreeNode node = visibleNodes.get(position);
        holder.bindView(node, node == selectedNode);
        // A new listener on each bind captures this node, so a recycled holder always reports the
        // node it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNodeClick(holder, node);
            }
        });
    }

    private void onNodeClick(BaseNodeViewBinder holder, TreeNode node) {
        // The selection is updated before the notifications below, so both rebinds see the new
        // selected node.
        TreeNode oldSelected = selectedNode;
        selectedNode = node;
        if (node.hasChild()) {
            toggle(node);
            // Updates the arrow at once; the notifyItemChanged below rebinds the row as well.
            holder.onNodeToggled(node, node.isExpanded());
        }
        // Indexes are looked up after toggle because expanding or collapsing shifts positions. An
        // old selection hidden by a collapse gives -1 and is skipped.
        int oldIndex = visibleNodes.indexOf(oldSelected);
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
        int index = visibleNodes.indexOf(node);
        if (index >= 0) {
            notifyItemChanged(index);
        }
        if (callBack != null) {
            callBack.onChannelClick(node);
        }
    }

    /**
     * 展开或收起一个节点（收起时其下展开的子孙一起从列表移走）。
     */
    public void toggle(TreeNode node) {
        // Index -1 means the node is not shown because an ancestor is collapsed. In that case only
        // the flag changes, and the list stays as it is until refreshView.
        int index = visibleNodes.indexOf(node);
        if (node.isExpanded()) {
            // The rows right after index are exactly this node's visible descendants in
            // depth-first order, so their count is the range to drop. Example: a node at row 3
            // with two children, one of them expanded with one child of its own, gives count 3,
            // and rows 4 to 6 are removed.
            int count = countVisibleDescendants(node);
            node.setExpanded(false);
            if (index >= 0 && count > 0) {
                visibleNodes.subList(index + 1, index + 1 + count).clear();
                notifyItemRangeRemoved(index + 1, count);
            }
        } else {
            node.setExpanded(true);
            if (index >= 0) {
                List<TreeNode> added = new ArrayList<>();
                // Descendants keep their own expanded flags, so a subtree that is collapsed and
                // then reopened comes back with its inner nodes opened as before.
                collectVisible(node, added);
                visibleNodes.addAll(index + 1, added);
                notifyItemRangeInserted(index + 1, added.size());
            }
        }
    }

    private int countVisibleDescendants(TreeNode node) {
        List<TreeNode> list = new ArrayList<>();
        collectVisible(node, list);
        return list.size();
    }

    /**
     * The same walk as addVisible, but it fills the caller's list and leaves visibleNodes
     * untouched.
     */
    private void collectVisible(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (child.isExpanded()) {
                collectVisible(child, out);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }
}
