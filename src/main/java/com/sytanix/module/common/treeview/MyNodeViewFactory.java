/*
 * Gives every level the same row layout and a holder that indents the row by level, shows the node
 * value as text, colors the selected row, and rotates an arrow that is visible only for nodes with
 * children.
 */
package com.sytanix.module.common.treeview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.R;

/**
 * 侧滑菜单里的频道/组织树：每层同一个行布局，按层级缩进，有子节点时显示箭头。
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    @Override
    public int getNodeLayoutId(int level) {
        return R.layout.item_tree_node;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        return new ChannelNodeViewBinder(view, level);
    }

    static class ChannelNodeViewBinder extends BaseNodeViewBinder {
        private final TextView nameTv;
        private final ImageView arrowIv;
        private final int level;

        ChannelNodeViewBinder(View itemView, int level) {
            super(itemView);
            this.level = level;
            nameTv = (TextView) itemView.findViewById(R.id.treeNodeNameTv);
            arrowIv = (ImageView) itemView.findViewById(R.id.treeNodeArrowIv);
        }

        @Override
        public void bindView(TreeNode treeNode, boolean selected) {
            int indent = itemView.getResources().getDimensionPixelSize(R.dimen.tree_node_indent);
            // Left padding is indent × (level + 1), so level 0 gets one indent and level 2 gets
            // three; Math.max clamps the root's -1 to 0. The other padding sides are kept.
            itemView.setPadding(indent * (Math.max(level, 0) + 1), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), itemView.getPaddingBottom());
            nameTv.setText(treeNode.getValue() == null ? "" : treeNode.getValue().toString());
            // Selection is decided by the adapter, so a rebind after another row is clicked resets
            // this row's color.
            nameTv.setTextColor(selected ? Color.parseColor("#D7171F") : Color.parseColor("#333333"));
            // INVISIBLE rather than GONE keeps the arrow's space in the layout for leaf rows.
            arrowIv.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.INVISIBLE);
            // Re-applies the rotation on every bind, because a recycled holder may still carry the
            // rotation of the node it showed before.
            onNodeToggled(treeNode, treeNode.isExpanded());
        }

        @Override
        public void onNodeToggled(TreeNode treeNode, boolean expand) {
            // 收起时箭头朝右，展开时朝下
            arrowIv.setRotation(expand ? 0f : -90f);
        }
    }
}
