package com.sytanix.module.visit.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.visit.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the contact list from the remote meeting user endpoint and hands the converted Contact
 * objects to a LoadNoticeContactCallback. The request is a single fixed page, and the reply is
 * read from Data.rows.
 */
public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {

    @Override
    public void getContactListRequest(LoadNoticeContactCallback callback) {
        // Page 1 with Rows 200 is hard-coded, and no later page is ever requested.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Page", "1");
        map.put("Rows", "200");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.visitapp.example/api/AppMeet/UserList")
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("获取联系人", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                JSONObject obj = jsonObject.getJSONObject("Data");
                                // The list sits under the lowercase key rows inside Data, unlike
                                // the List key read by the interview sources.
                                JSONArray dataArr = obj.getJSONArray("rows");
                                List<Contact> mList = JsonUitl
                                        .stringToList(dataArr.toString(), Contact.class);
                                // The converted list is passed on without a null check. A reply
                                // missing Data or rows throws out of onSuccess before this call.
                                callback.loadContactList(mList);


                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failure is only logged; the callback has no failure method, so
                                // the caller receives no call at all.
                                Log.e("获取联系人", info.getRetDetail());
                            }

                        }
                );

    }
}
