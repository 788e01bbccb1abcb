/*
 * Fetches pages of members from the server with asynchronous POST requests. Each request sends the
 * user's sign as the ASPXAUTH header, a group id, and the Page and Rows values. A reply with Type
 * 1 gives the member list; any other Type goes to onPartyMemberLoadedFail with the server Message.
 * The two lookups read their list from differently named arrays inside Data.
 */
package com.sytanix.module.organize.model;

import android.util.Log;

import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePartyMemberDataSource implements PartyMemberDataSource {
    @Override
    public void getPartyMemberList(final int GroupId, int page, int rows, final LoadPartyMemberCallback callback) {
        Map<String, String> pms = new HashMap<>();
        pms.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> pmm = new HashMap<>();
        // Numbers are sent as decimal strings, for example page 2 and rows 20 give Page=2 and
        // Rows=20.
        pmm.put("GroupId", GroupId + "");
        pmm.put("Page", page + "");
        pmm.put("Rows", rows + "");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.partyapp.example/api/AppMeet/UserListByGroupId")
                .addHeads(pms)
                .addParams(pmm)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String ret = info.getRetDetail();
                JSONObject json = new JSONObject(ret);
                int type = json.optInt("Type");
                // A missing Type reads as 0 through optInt and is reported as a failure.
                if (type ==1) {
                    JSONObject js = json.getJSONObject("Data");

                    // This endpoint puts its members in a lowercase rows array, unlike the
                    // gridding lookup's UserInfoList.
                    String  ms = js.getJSONArray("rows").toString();
                    List<PartyMemberBean> list = JsonUitl.stringToList(ms,PartyMemberBean.class);
                    callback.onPartyMemberLoaded(list);
                } else {
                    String msg = json.optString("Message");
                    callback.onPartyMemberLoadedFail(type, msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures pass the HttpInfo text as the message.
                callback.onPartyMemberLoadedError(info.toString());
            }
        });
    }


    @Override
    public void UserListByGriddingGroupId(int GriddingGroupId, int page, int rows, final LoadPartyMemberCallback callback) {
        Map<String, String> pms = new HashMap<>();
        pms.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> pmm = new HashMap<>();
        pmm.put("GriddingGroupId", GriddingGroupId+ "");
        pmm.put("Page", page + "");
        pmm.put("Rows", rows + "");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.partyapp.example/api/mobile/UserListByGriddingGroupId")
                .addHeads(pms)
                .addParams(pmm)
                .build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String ret = info.getRetDetail();
                JSONObject json = new JSONObject(ret);
                int type = json.optInt("Type");

                // Logs the raw reply under the tag sx before it is parsed.
                Log.e("sx", "00  "+ret.toString());

                if (type ==1) {
                    JSONObject js = json.getJSONObject("Data");
                    // A missing UserInfoList array throws here, and the callback is then never
                    // reached.
                    String pmss = js.getJSONArray("UserInfoList").toString();
                    List<PartyMemberBean> list = JsonUitl.stringToList(pmss,PartyMemberBean.class);
                    callback.onPartyMemberLoaded(list);
                } else {
                    String msg = json.optString("Message");
                    callback.onPartyMemberLoadedFail(type, msg);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onPartyMemberLoadedError(info.toString());
            }
        });
    }
}
