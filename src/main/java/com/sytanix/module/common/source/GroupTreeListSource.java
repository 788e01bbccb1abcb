/*
 * Declares an asynchronous group tree request under a parent id; its callback separates a failed
 * request from an error answer carrying a message.
 */
package com.sytanix.module.common.source;

import com.sytanix.module.common.treeview.TreeNode;

/**
 *  树状组织结构
 *
 */

public interface GroupTreeListSource {
    public interface GetTreeGroudList{//结果回调

        void getGroupListSuccess(TreeNode  treeNode);//获取成功

        void OnFailure();//获取失败
        void OnError(String msg);//请求错误

    }

    public void getTreeGroudList(String id, GetTreeGroudList groudList);//获取模块列表网络数据



}
