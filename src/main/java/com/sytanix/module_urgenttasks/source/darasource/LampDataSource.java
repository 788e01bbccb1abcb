/*
 * Sends a manual light request for a task and turns the JSON reply into a light type and count for
 * the caller. The request carries the user's sign in an auth header, and the task id and light
 * type as parameters. It is posted through OkHttpUtil's doPostAsync, and the outcome reaches the
 * LampStatus callback rather than being returned.
 */
package com.sytanix.module_urgenttasks.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module_urgenttasks.source.LampSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LampDataSource implements LampSource {

    @Override
    public void getLamp(String taskId, String lightType, LampStatus callBack) {
        Map<String, String> head = new HashMap<>();
        // String concatenation means a null sign is sent as the text "null" rather than failing
        // here.
        head.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("LightType", lightType);

        HttpInfo info = HttpInfo.Builder().setUrl("https://www.taskcenter.example/api/AppTask/ManualLight")
                .addHeads(head)
                .addParams(params)
                .build();
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(info, new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String retDetail = info.getRetDetail();
                        Log.e("手动点灯", retDetail);
                        JSONObject jsonObject = new JSONObject(retDetail);
                        // a successful response carries no "Type" field
                        if (jsonObject.isNull("Type")) {
                            int lightType = jsonObject.getInt("LightType");
                            int lightNum = jsonObject.getInt("LightNum");
                            callBack.lampSuccess(lightType, lightNum);
                        } else {
                            callBack.lampError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Request failures report the same lampError as a reply that carries a
                        // Type.
                        callBack.lampError();
                    }
                });
    }

}
