/*
 * Contract for loading a group tree: the presenter's request takes a type string, and the view
 * receives the root TreeNode.
 */
package com.sytanix.module.common.contact;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.treeview.TreeNode;

/***
 * 契约类
 */

public interface GroupTreeListCourse {
    interface View extends BaseView<Presenter> {

    void getGroupTreeListSuccess(TreeNode result);
    void OnFailure();

    /**
     * Unlike OnFailure, this callback carries a message string.
     */
    void OnError(String msg);
    }

    interface Presenter extends BasePresenter {

        void getGroupTreeList(String type);
    }
}
