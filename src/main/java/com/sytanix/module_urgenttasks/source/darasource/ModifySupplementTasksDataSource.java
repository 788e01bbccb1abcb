/*
 * Edits an existing supplementary task plan by posting its fields as a JSON body. Attachments are
 * first flattened into an array of Url, Name and Size objects. The body is then built with the
 * plan's id, task id, text fields and status, and posted with the user's sign as an auth header.
 * The reply's Type field decides which callback method runs.
 */
package com.sytanix.module_urgenttasks.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_urgenttasks.source.ModifySupplementTasksSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifySupplementTasksDataSource implements ModifySupplementTasksSource {

    @Override
    public void addSupplementTasksPlain(String id, String taskId, String name, String content, String createdDate, List<Enclosure> attachList, String status, AddSupplementTasksPlainCallBack callBack) {
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        JSONArray jsonArray = null;
        // A null or empty attachment list leaves jsonArray null, and the AttachList key is then
        // left out of the body entirely. For two attachments the array holds objects at indexes 0
        // and 1, each with Url, Name and Size taken from its Enclosure.
        if (attachList != null && attachList.size() > 0) {
            jsonArray = new JSONArray();
            for (int i = 0; i < attachList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("Url", attachList.get(i).getFileUrl());
                    jsonObject1.put("Name", attachList.get(i).getFileName());
                    jsonObject1.put("Size", attachList.get(i).getFileSize());
                    jsonArray.put(i, jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so any null argument here is simply
            // absent from the body.
            jsonObject.put("Id", id);
            jsonObject.put("TaskId", taskId);
            jsonObject.put("Name", name);
            jsonObject.put("Content", content);
            jsonObject.put("CreatedDate", createdDate);
            jsonObject.put("Status", status);
            // Same guard as above, so jsonArray is non-null whenever it is put.
            if (attachList != null && attachList.size() > 0) {
                jsonObject.put("AttachList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is passed as JSON text through addParamJson, while the light and list requests
        // use addParams maps.
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskcenter.example/api/AppTask/TaskSupplyPlanEdit")
                .addHeads(head)
                .addParamJson(jsonObject.toString())
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String retDetail = info.getRetDetail();
                        Log.e("补充任务修改", retDetail);
                        JSONObject jsonObject = new JSONObject(retDetail);
                        int type = jsonObject.getInt("Type");
                        // Only Type 1 counts as success; any other number, such as 0, goes to the
                        // error callback.
                        if (type == 1) {
                            callBack.addSupplementTasksSuccess();
                        } else {
                            callBack.addSupplementTasksError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callBack.addSupplementTasksError();
                    }
                });
    }
}
