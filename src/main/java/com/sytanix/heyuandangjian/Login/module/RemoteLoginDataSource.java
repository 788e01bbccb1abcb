/*
 * Sends account, password and MAC as request parameters to the portal's user-validation endpoint
 * and reads the JSON reply. A reply with Type 1 becomes a UserInfo, and its sign is taken from the
 * response header. Any other Type is passed back as the failure code with the server's Message.
 * Transport errors and unparsable bodies are reported as code 401 with the raw response text.
 */
package com.sytanix.heyuandangjian.Login.module;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoginDataSource implements LoginDataSource {
    @Override
    public void requestLogin(String account, String passWord, String mac, final LoginCallback callback) {
        // The parameter keys must match the names the server expects.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("Account", account);
        map.put("Password", passWord);
        map.put("Mac", mac);
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(map).setUrl("https://www.portal.example/api/mobile/ValidateUser?").setRequestType(1).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
                // Network-level failures have no server code, so 401 is used with the library's
                // detail text.
                callback.onLoginFailure(401, info.getRetDetail());

            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
                try {
                    JSONObject object = new JSONObject(info.getRetDetail());
                    int type = object.getInt("Type");
                    String message = object.getString("Message");
                    // Only Type 1 counts as success. For example, {"Type":0,"Message":"x"} yields
                    // onLoginFailure(0, "x").
                    if (type != 1) {
                        callback.onLoginFailure(type, message);
                    } else {
                        // Only the Data object is mapped to UserInfo; Type and Message are read
                        // directly from the JSON.
                        UserInfo data = JsonUitl.stringToObject(object.getJSONObject("Data").toString(), UserInfo.class);
                        //sign取自响应头ASPXAUTH
                        data.setSign(info.getHeads().get("ASPXAUTH"));
                        if (data != null)
                            callback.onLoginSuccess(data);
                    }
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    // Missing keys or bad JSON end here with the whole response text as the
                    // message.
                    callback.onLoginFailure(401, info.getRetDetail());
                }

            }
        });
    }
}
