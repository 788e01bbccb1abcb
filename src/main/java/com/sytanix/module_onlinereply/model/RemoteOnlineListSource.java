/*
 * Fetches one page of online reply items with an HTTP POST. The request always carries status,
 * page and rows, adds title and group only when they are non-empty, and puts the user's sign in
 * the ASPXAUTH header. Type 1 in the JSON reply maps Data.List to OnlineListBean objects. These
 * are reported as loaded, or as no data if mapping gives null. Any other Type reports a failure
 * with the server message, and transport failures report an error. Both paths log the raw body
 * together with the status.
 */
package com.sytanix.module_onlinereply.model;

import android.text.TextUtils;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_onlinereply.bean.OnlineListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteOnlineListSource implements OnlineListDataSource {
    @Override
    public void getOnlineList(String GroupId, String Title, int page, int rows, final String status, final LoadOnlineCallback callback) {
        Map<String, String> maps = new HashMap<>();
        // A null or empty Title adds no Title parameter rather than an empty one.
        if (!TextUtils.isEmpty(Title)) {
            maps.put("Title", Title);
        }
        // Status goes into the map even when null; how a null value is then sent depends on
        // HttpInfo.
        maps.put("Status", status);
        maps.put("Page", page + "");
        maps.put("Rows", rows + "");
        if (!TextUtils.isEmpty(GroupId)) {
            maps.put("GroupId", GroupId + "");
        }
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.onlinereply.example/api/AppOnlineReply/OnlineReplyPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(maps)
                .build();
        OkHttpUtil mHttpUtil = OkHttpUtil.Builder().build(this);
        mHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("===================", info.getRetDetail() + "   " + status);

                JSONObject jb = new JSONObject(info.getRetDetail());
                // {"Type":1,"Data":{"List":[...]}} leads to onOnlineLoaded, while
                // {"Type":0,"Message":"x"} leads to onOnlineLoadedFail(0, "x").
                if (jb.getInt("Type") == 1) {
                    JSONObject jo = jb.getJSONObject("Data");
                    JSONArray ja = jo.getJSONArray("List");
                    List<OnlineListBean> onlineListBeen = JsonUitl.stringToList(ja.toString(), OnlineListBean.class);
                    if (onlineListBeen != null) {
                        callback.onOnlineLoaded(onlineListBeen);
                    } else {
                        callback.onDataNotAvailable();
                    }
                } else {
                    callback.onOnlineLoadedFail(jb.getInt("Type"), jb.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("===================", info.getRetDetail() + "   " + status);

                // The error text is the HttpInfo's toString result, not the body logged above.
                callback.onOnlineLoadedError(info.toString());
            }
        });
    }
}
