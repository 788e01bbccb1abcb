/*
 * Fetches one page of supplementary task entries for a task and converts the reply into
 * SupplementListInfo objects. The task id, page and row count go as parameters, with the user's
 * sign as an auth header. On a Type 1 reply, the Data.List array is handed to
 * JsonUitl.stringToList and the result reaches getListSuccess. Any other reply, or a failed
 * request, reaches getListError.
 */
package com.sytanix.module_urgenttasks.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_urgenttasks.bean.SupplementListInfo;
import com.sytanix.module_urgenttasks.source.SupplementListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplementListDataSource implements SupplementListSource {
    @Override
    public void getList(int page, int rows, String taskId, Getlist callback) {
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("TaskId", taskId);
        // Numbers are sent as decimal strings, so page 2 with 10 rows becomes Page=2 and Rows=10.
        params.put("Page", "" + page);
        params.put("Rows", "" + rows);
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskcenter.example/api/AppTask/TaskSupplyPlanPageList")
                .addHeads(head)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String retDetail = info.getRetDetail();
                        Log.e("补充任务列表", retDetail);
                        JSONObject jsonObject = new JSONObject(retDetail);
                        int type = jsonObject.getInt("Type");
                        if (type == 1) {
                            JSONObject jsonObjectjw = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = jsonObjectjw.getJSONArray("List");
                            // The array is serialized back to text because stringToList takes a
                            // JSON string together with the target class.
                            List<SupplementListInfo> list = JsonUitl.stringToList(jsonArray.toString(), SupplementListInfo.class);
                            callback.getListSuccess(list);
                        } else {
                            callback.getListError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.getListError();
                    }
                });
    }
}
