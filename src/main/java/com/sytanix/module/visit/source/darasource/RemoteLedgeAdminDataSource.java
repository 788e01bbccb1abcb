package com.sytanix.module.visit.source.darasource;

import android.text.TextUtils;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.source.LedgeAdminDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a page of interview records for the admin list from the remote API, optionally filtered
 * by personnel name and group, and passes the converted records to a LedgeAdminCallback.
 */
public class RemoteLedgeAdminDataSource implements LedgeAdminDataSource {

    /**
     * Posts to the same record page endpoint as the per-interview list, but filters by name and
     * group instead of by interview.
     */
    @Override
    public void getLedgeAdminList(String groupId, String username, int page, int row, LedgeAdminCallback callback) {
        String url = "https://www.visitapp.example/api/AppInterview/RecordPageList";
        Map map = new HashMap();
        // A null or empty username or groupId is omitted. With both empty the request carries only
        // Page and rows; for example, page 1 and row 20 send Page "1" and rows "20".
        if (!TextUtils.isEmpty(username)){
            map.put("PersonnelName", username + "");
        }

        if (!TextUtils.isEmpty(groupId)){
            map.put("GroupId", groupId + "");
        }

        map.put("Page", page + "");
        // The page size uses the lowercase key rows, matching the per-interview record request.
        map.put("rows", row + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                    // Records are read from Data.List and passed on without a null
                                    // check. A reply lacking either key throws out of onSuccess
                                    // before the callback runs.
                                    JSONObject obj = jsonObject.getJSONObject("Data");
                                    JSONArray dataArr = obj.getJSONArray("List");
                                    List<LedgeBean> mList = JsonUitl
                                            .stringToList(dataArr.toString(), LedgeBean.class);
                                    callback.onLedgeAdminLoaded(mList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A request failure is reported as onDataNotAvailable.
                                callback.onDataNotAvailable();
                            }
                        }
                );
    }
}
