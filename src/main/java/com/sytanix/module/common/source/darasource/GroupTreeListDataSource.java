/*
 * Fetches the group list from the server with the same ParentId and ASPXAUTH scheme, then shapes
 * the flat list into a three-level TreeNode tree for the callback. A Type of 1 leads through
 * parseData to getGroupListSuccess, any other Type leads to OnError with the reply's Message, and
 * a failed request leads to OnFailure.
 */
package com.sytanix.module.common.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.GroupTreeInfo;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.source.GroupTreeListSource;
import com.sytanix.module.common.treeview.TreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Main implementation of the GroupTreeListDataSource
 */

public class GroupTreeListDataSource implements GroupTreeListSource {
    @Override
    public void getTreeGroudList(String id, final GetTreeGroudList groupTreeBack) {

        Map<String,String> head = new HashMap<>();
        head.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params = new HashMap<>();
        params.put("ParentId",id);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetGroupTreeList")
                                .addParams(params).addHeads(head)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                String result = info.getRetDetail();

                                JSONObject obj = new JSONObject(result);
                                Log.e("树状结构部门",result+"");
                                int type=obj.getInt("Type");
                                // optString yields an empty string when Message is absent, so
                                // OnError gets a string even when the reply has none.
                                String Message=obj.optString("Message","");

                                if (type==1){

                                    String setList = obj.getJSONArray("Data").toString();
                                    List<GroupTreeInfo>  groupInfoList = JsonUitl.stringToList(setList, GroupTreeInfo.class);
                                    // A null list from JsonUitl is replaced by an empty one, so
                                    // the callback still gets a tree holding only the 全部 node.
                                    if(groupInfoList!=null){
                                        groupTreeBack.getGroupListSuccess(parseData(groupInfoList));
                                    }else {
                                        groupTreeBack.getGroupListSuccess(parseData(new ArrayList<GroupTreeInfo>()));
                                    }
                                }else{
                                    groupTreeBack.OnError(Message);
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                                // Only a failed request reaches OnFailure; answers that arrive but
                                // are rejected go to OnError.
                                groupTreeBack.OnFailure();

                            }
                        });

    }

    /**
     * Builds the tree by scanning the whole list once per level. Entries with parent id 1 become
     * level 0, their children level 1, and those children's children level 2. For example, A(id 5,
     * parent 1), B(id 7, parent 5), C(id 9, parent 7) and D(id 11, parent 9) give root, A, B, C,
     * while D and any entry not linked to parent 1 are left out. The nested scans cost order n
     * cubed.
     */
    private TreeNode parseData(List<GroupTreeInfo> list) {
        TreeNode root = TreeNode.root();
        // The 全部 node is added first with channel id 0, so it precedes every group and is present
        // even for an empty list.
        TreeNode allparent=new TreeNode("全部");
        allparent.setChannelId(0);
        allparent.setLevel(0);
        root.addChild(allparent);

        for (int i = 0; i < list.size(); i++) {
            GroupTreeInfo entity = list.get(i);
            if (1 == entity.getParentId()) {
                TreeNode parent = new TreeNode(new String(entity.getName()));
                parent.setChannelId(entity.getGroupId());
                parent.setLevel(0);
                int pid = entity.getGroupId();
                // Every entry whose parent id equals this group's id is attached, so an id
                // repeated in the list attaches the same children more than once.
                for (int j = 0; j < list.size(); j++) {
                    GroupTreeInfo noded = list.get(j);
                    if (noded.getParentId() == pid) {
                        TreeNode node = new TreeNode(new String(new String(noded.getName())));
                        node.setChannelId(noded.getGroupId());
                        node.setLevel(1);
                        for (int k = 0; k < list.size(); k++) {
                            GroupTreeInfo noded2 = list.get(k);
                            int npid = noded.getGroupId();
                            if (noded2.getParentId() == npid) {
                                TreeNode node2 = new TreeNode(new String(new String(noded2.getName())));
                                node2.setLevel(2);
                                node2.setChannelId(noded2.getGroupId());
                                node.addChild(node2);
                            }
                        }

                        parent.addChild(node);
                    }
                }
                root.addChild(parent);
            }
        }
        return root;
    }
}
