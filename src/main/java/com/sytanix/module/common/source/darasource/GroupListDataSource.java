/*
 * Fetches module group lists from the server by an asynchronous POST that sends the parent id as
 * ParentId and the user's sign as the ASPXAUTH header. Both methods take the same path: parse the
 * reply, check Type, turn Data.GroupInfoList into a list of beans, and report to the callback.
 * They differ only in endpoint and bean type, plain groups or gridding groups.
 */
package com.sytanix.module.common.source.darasource;

import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.source.GroupListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Main implementation of the GroupLIstDataSource
 */

public class GroupListDataSource implements GroupListSource {
    @Override
    public void getGroupList(String id, final GetGroudList groupBack) {//GetGroupList id=父id

        Map<String,String> head = new HashMap<>();
        // String concatenation turns the sign into text, so a null sign goes out as the text null
        // rather than failing here.
        head.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params = new HashMap<>();
        params.put("ParentId",id);

        // The call returns at once and the reply arrives later in the Callback, so the caller
        // learns the outcome only through groupBack.
        OkHttpUtil.Builder()
                .build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetGroupList")
                        .addParams(params).addHeads(head)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        String result = info.getRetDetail();

                        JSONObject obj = new JSONObject(result);
                        // Only Type 1 counts as success, and any other value goes to the error
                        // callback. A missing Type or Data key makes org.json throw out of
                        // onSuccess instead.
                        if (obj.getInt("Type")==1){

                            JSONObject data = obj.getJSONObject("Data");
                            // JsonUitl.stringToList takes a JSON string, so the array is
                            // serialized back to text before it is mapped to GroupInfo beans.
                            String setList = data.getJSONArray("GroupInfoList").toString();
                            List<GroupInfo> groupInfoList = JsonUitl.stringToList(setList, GroupInfo.class);
                            groupBack.getGroupListSuccess(groupInfoList);

                        }else{

                            groupBack.getGroupListError();

                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                        // A transport failure uses the same error method as a rejected reply, so
                        // callers cannot tell the two apart.
                        groupBack.getGroupListError();

                    }
                });



    }

    @Override
    public void getGriddingGroupList(String id, final GetGriddingGroupList griddinggroupBack) {
        Map<String,String> head = new HashMap<>();
        head.put("ASPXAUTH",User.getInstance().getSign()+"");

        Map<String,String> params = new HashMap<>();
        params.put("ParentId",id);

        OkHttpUtil.Builder()
                .build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/mobile/GetGriddingGroupList")
                        .addParams(params).addHeads(head)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        String result = info.getRetDetail();

                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("Type")==1){

                            JSONObject data = obj.getJSONObject("Data");
                            String setList = data.getJSONArray("GroupInfoList").toString();
                            // Reads the same GroupInfoList key as the plain request but maps each
                            // element to GriddingGroupInfo.
                            List<GriddingGroupInfo> groupInfoList = JsonUitl.stringToList(setList, GriddingGroupInfo.class);
                            griddinggroupBack.getGriddingGroupListSuccess(groupInfoList);

                        }else{

                            griddinggroupBack.getGriddingGroupListError();

                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                        griddinggroupBack.getGriddingGroupListError();

                    }
                });
    }


}
