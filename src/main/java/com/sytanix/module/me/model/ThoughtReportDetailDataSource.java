/*
 * Asks the server for one thought report's detail by Id and signals the outcome through
 * GetDetailData's three no-argument methods. The ASPXAUTH header carries the User singleton's
 * sign. A reply whose Type is 1 counts as success, any other Type as an error, and a request the
 * HTTP layer reports as failed as a fail.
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

public class ThoughtReportDetailDataSource implements ThoughtReportDetailSource {
    @Override
    public void getDetailData(String id, final GetDetailData callBack) {
        Map<String, String> heads=new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        Map<String, String> params=new HashMap<>();
        params.put("Id",id);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.appserver.example/api/AppIdeo/IdeoDetail")
                        .addHeads(heads)
                        .addParams(params)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info)  throws IOException,
                    Exception{
                String json = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 when Type is missing, so such a reply is treated as an error
                // instead of throwing.
                int type = jsonObject.optInt("Type");
                if (1 == type) callBack.getDetailDataSuccess();
                else callBack.getDetailDataError();
            }

            @Override
            public void onFailure(HttpInfo info)throws IOException {
                // getDetailDataFail is used only for requests reported as failed, which keeps them
                // distinct from server replies with a non-1 Type.
                callBack.getDetailDataFail();
            }

        });
    }
}
