/*
 * Maps a node level to a row layout and a holder; TreeViewAdapter uses the level as the view type
 * when it asks for both.
 */
package com.sytanix.module.common.treeview;

import android.view.View;

/**
 * 按节点层级给出行布局和行视图。
 */
public abstract class BaseNodeViewFactory {

    /**
     * @param level 节点层级，第一层为 0
     */
    public abstract int getNodeLayoutId(int level);

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
