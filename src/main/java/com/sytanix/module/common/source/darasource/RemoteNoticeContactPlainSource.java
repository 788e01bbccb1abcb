/*
 * Fetches the contact list with an asynchronous POST carrying page and row parameters and the
 * user's sign as the ASPXAUTH header. It then passes the parsed Data.rows array to the callback as
 * Contact beans.
 */
package com.sytanix.module.common.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Main implementation of the ContactListDataSource
 *
 */

public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {
    @Override
    public void getContactListRequest(final LoadNoticeContactCallback callback) {

        Map<String, String> params = new HashMap<>();
        // Asks for page 1 with 1000 rows, so contacts beyond the first thousand are not fetched.
        params.put("Page", "1");
        params.put("Rows","1000");
        OkHttpUtil.Builder()
                .build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyapp.example/api/AppMeet/UserList")
                        .addParams(params)
                        .addHead("ASPXAUTH",User.getInstance().getSign())
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("获取联系人",info.getRetDetail());
                        String retDetail = info.getRetDetail();
                        JSONObject object = new JSONObject(retDetail);
                        // No Type check is made here; a reply without Data or rows makes org.json
                        // throw before the callback runs.
                        String arrjson = object.getJSONObject("Data").getJSONArray("rows").toString();
                        List<Contact> stringToList = JsonUitl.stringToList(arrjson,Contact.class);

                        callback.loadContactList(stringToList);

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failure is only logged and the callback is not called, so a caller
                        // waiting on it gets no answer.
                        Log.e("获取联系人",info.getRetDetail());
                    }
                });

    }
}
