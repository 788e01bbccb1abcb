/*
 * Fetches group lists from the server with asynchronous POST requests. The ASPXAUTH header carries
 * the current user's sign and the ParentId parameter names the parent group. Each reply is parsed
 * as JSON. When Type is 1, the GroupInfoList array inside Data becomes the OrganizeBean list. Any
 * other Type is reported as a failure with its Message, and transport failures go to
 * onOrganizeLoadedError.
 */
package com.sytanix.module.organize.model;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.organize.bean.OrganizeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteOrganizeDataSource implements OrganizeDataSource {
    @Override
    public void getOrganizeList(final int ParentId, final LoadOrganizeCallback callback) {
        Map<String, String> pms = new HashMap<>();
        // The concatenation turns the sign into a string even when it is null, which sends the
        // text null.
        pms.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> pmm = new HashMap<>();
        pmm.put("ParentId", ParentId + "");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.partyapp.example/api/mobile/GetGroupList")
                .addHeads(pms)
                .addParams(pmm)
                .build();
        // Returns at once. The callback below runs when the request completes, so results reach
        // the caller only through the passed callback.
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String ret = info.getRetDetail();
                JSONObject json = new JSONObject(ret);
                // optInt gives 0 when Type is absent, so a reply without Type falls into the
                // failure branch with type 0.
                int type = json.optInt("Type");

                if (type ==1) {
                    // getJSONObject and getJSONArray throw when Data or GroupInfoList is missing,
                    // so no loaded callback is made in that case.
                    JSONObject js = json.getJSONObject("Data");
                    String pmss = js.getJSONArray("GroupInfoList").toString();
                    List<OrganizeBean> list = JsonUitl.stringToList(pmss,OrganizeBean.class);
                    callback.onOrganizeLoaded(list);
                } else {
                    String msg = json.optString("Message");
                    callback.onOrganizeLoadedFail(type, msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The whole HttpInfo text becomes the error message shown to the user.
                callback.onOrganizeLoadedError(info.toString());
            }
        });
    }

    @Override
    public void GetGriddingGroupList(final int ParentId, final LoadOrganizeCallback callback) {
        Map<String, String> pms = new HashMap<>();
        pms.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> pmm = new HashMap<>();
        pmm.put("ParentId", ParentId + "");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.partyapp.example/api/mobile/GetGriddingGroupList")
                .addHeads(pms)
                .addParams(pmm)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String ret = info.getRetDetail();
                JSONObject json = new JSONObject(ret);
                int type = json.optInt("Type");
                // Logs the full raw reply at error level under the tag sx.
                Log.e("sx", "sx "+ret.toString());

                if (type ==1) {
                    JSONObject js = json.getJSONObject("Data");
                    String pmss = js.getJSONArray("GroupInfoList").toString();
                    List<OrganizeBean> list = JsonUitl.stringToList(pmss,OrganizeBean.class);
                    callback.onOrganizeLoaded(list);
                } else {
                    String msg = json.optString("Message");
                    callback.onOrganizeLoadedFail(type, msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onOrganizeLoadedError(info.toString());
            }
        });
    }
}
