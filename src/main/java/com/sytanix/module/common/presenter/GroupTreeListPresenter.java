/*
 * Presenter that asks a tree data source for a user's group tree and passes the root node, an
 * error message or a bare failure on to the view.
 */
package com.sytanix.module.common.presenter;

import com.sytanix.module.common.contact.GroupTreeListCourse;
import com.sytanix.module.common.source.GroupTreeListSource;
import com.sytanix.module.common.source.darasource.GroupTreeListDataSource;
import com.sytanix.module.common.treeview.TreeNode;

public class GroupTreeListPresenter implements GroupTreeListCourse.Presenter {
    private GroupTreeListCourse.View mView;
    private GroupTreeListSource source;
    public GroupTreeListPresenter(GroupTreeListCourse.View view){
        mView=view;
        // The view gets this presenter before source is set, so it must not request the tree from
        // inside setPresenter.
        mView.setPresenter(this);
        source=new GroupTreeListDataSource();

    }

    @Override
    public void start() {

    }

    @Override
    public void getGroupTreeList(String userId) {
        source.getTreeGroudList(userId, new GroupTreeListSource.GetTreeGroudList() {
            @Override
            public void getGroupListSuccess(TreeNode treeNode) {
                mView.getGroupTreeListSuccess(treeNode);
            }

            // OnError carries a message and OnFailure carries none; each goes to the view method
            // of the same name.
            @Override
            public void OnError(String str) {
                mView.OnError(str);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }
        });
    }
}
