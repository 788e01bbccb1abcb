/*
 * Sends thought report edits and creations to the remote API as form POSTs, authenticated by the
 * user's sign in the ASPXAUTH header. Each reply is parsed as JSON. Type 1 calls the success
 * callback, any other Type calls the error callback with the server Message, and a transport-level
 * failure calls the fail callback with no details. The two methods differ only in endpoint and in
 * whether an Id parameter is sent.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddThoughtReportDataSource implements AddThoughtReportSource{
    @Override
    public void editData(String id, String title, String content, final EditData callBack) {
        Map<String,String> heads = new HashMap<>();
        // The string concatenation turns the sign into text, so a null sign would be sent as the
        // text null.
        heads.put("ASPXAUTH", ""+ User.getInstance().getSign());
        Map<String, String> params = new HashMap<String, String>();
        // Id selects the report being edited; addData sends no Id.
        params.put("Id", id);
        params.put("Title", title);
        params.put("Content", content);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/AppIdeo/IdeoEdit").addHeads(heads).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        // A body that is not valid JSON throws here and leaves onSuccess without
                        // calling any callback method.
                        JSONObject obj = new JSONObject(retDetail);
                        // optInt yields 0 for a missing or non-numeric Type, so such a reply goes
                        // to editError; for example {"Message":"x"} becomes editError("x").
                        int type = obj.optInt("Type");
                        // An absent Message becomes the empty string rather than null.
                        String message = obj.optString("Message","");
                        if (1==type) {
                            callBack.editSuccess();
                        } else {
                            callBack.editError(message);
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The HttpInfo is not inspected, so the caller learns only that the
                        // request failed.
                        callBack.editFail();
                    }
                });

    }

    @Override
    public void addData(String title, String content, final AddData callBack) {
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH", ""+ User.getInstance().getSign());
        Map<String, String> params = new HashMap<String, String>();
        params.put("Title", title);
        params.put("Content", content);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/AppIdeo/IdeoCreate").addHeads(heads).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject obj = new JSONObject(retDetail);
                        int type = obj.optInt("Type");
                        String message = obj.optString("Message","");
                        // Same rule as editing: only Type 1 counts as success, and a missing Type
                        // reads as 0.
                        if (1==type) {
                            callBack.addSuccess();
                        } else {
                            callBack.addError(message);
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // No reason is passed on; only the failure itself is signalled.
                        callBack.addFail();
                    }
                });
    }
}
