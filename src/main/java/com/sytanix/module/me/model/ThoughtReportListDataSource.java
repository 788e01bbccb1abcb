/*
 * Fetches pages of the user's thought reports and deletes single reports with HTTP POST requests.
 * getData sends Status, Page and Rows, and delData sends an Id. Both put the User singleton's sign
 * in the ASPXAUTH header and read the reply's Type field, where 1 means success. Any other Type is
 * passed on with the reply's Message, and HTTP failures go to a separate no-argument callback
 * method.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.me.bean.ThoughtReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThoughtReportListDataSource implements ThoughtReportListSource {
    @Override
    public void getData(String status, String page, String rows, final GetListData callBack) {
        Map<String, String> heads=new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        Map<String, String> params=new HashMap<>();
        params.put("Status", status);
        params.put("Page", page);
        params.put("Rows", rows);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.appserver.example/api/AppIdeo/MyIdeoPageList")
                        .addHeads(heads)
                        .addParams(params)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info)  throws IOException,
                    Exception{
                String json = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(json);
                int type = jsonObject.optInt("Type");
                // optString with a default keeps msg non-null even when Message is absent.
                String msg = jsonObject.optString("Message", "");
                // Returning early on a non-1 Type means Data is only read from replies marked
                // successful.
                if (1 != type) {
                    callBack.getListDataError(msg);
                    return;
                }
                // On success, Data and its List are required. If either is missing, the getter
                // throws and no GetListData method is called from here.
                JSONObject objectData = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = objectData.getJSONArray("List");
                List<ThoughtReport> list = JsonUitl.stringToList(jsonArray.toString(), ThoughtReport.class);
                callBack.getListDataSuccess(list);
            }

            @Override
            public void onFailure(HttpInfo info)throws IOException {
                callBack.getListDataFail();
            }

        });
    }

    @Override
    public void delData(String id, final DelData callBack) {
        Map<String, String> heads=new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        Map<String, String> params=new HashMap<>();
        params.put("Id",id);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.appserver.example/api/AppIdeo/IdeoDelete")
                        .addHeads(heads)
                        .addParams(params)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info)  throws IOException,
                    Exception{
                String json = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(json);
                int type = jsonObject.optInt("Type");
                String msg = jsonObject.optString("Message", "");
                if (1 == type) callBack.delSuccess();
                else callBack.delError(msg);
            }

            @Override
            public void onFailure(HttpInfo info)throws IOException {
                // delFail covers requests the HTTP layer reports as failed, before any Type can be
                // read.
                callBack.delFail();
            }

        });
    }
}
