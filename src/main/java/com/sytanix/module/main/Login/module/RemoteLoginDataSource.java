/*
 * Performs the login as an asynchronous HTTP request with Account, Password and Mac parameters and
 * turns the reply into LoginCallback calls. A transport failure or an unparsable body reports code
 * 401 with the raw body. A reply whose Type is not 1 reports that Type and Message. Type 1 maps
 * Data onto a UserInfo, attaches the ASPXAUTH response header as its sign, and reports success.
 */
package com.sytanix.module.main.Login.module;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoginDataSource implements LoginDataSource {


    @Override
    public void requestLogin(String account,String pswd,String mac,final LoginCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("Account", account);
        map.put("Password", pswd);
        map.put("Mac", mac);
        HttpInfo httpInfo = HttpInfo.Builder()
                .addParams(map)
                .setUrl("https://www.portal.example/api/mobile/ValidateUser?")
                .setRequestType(1)
                .build();
        OkHttpUtil httpUtil = OkHttpUtil.getDefault(this);
        httpUtil.doAsync(httpInfo, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
                // 401 is a generic failure code chosen here, not one the server sent.
                callback.onLoginFailure(401, info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
                try {

                    JSONObject object = new JSONObject(info.getRetDetail());
                    // getInt throws JSONException when Type is missing or not numeric, which lands
                    // in the catch below as a 401 failure.
                    int type = object.getInt("Type");
                    String msg = object.getString("Message");
                    // For example, a body of {"Type":3,"Message":"m"} calls onLoginFailure(3,
                    // "m").
                    if (type != 1) {
                        callback.onLoginFailure(type, msg);
                    } else {
                        UserInfo userInfo = JsonUitl.stringToObject(object.getJSONObject("Data").toString()
                                , UserInfo.class);
                        if (userInfo !=null) {
                            // The sign comes from the response header rather than the body; later
                            // authenticated requests send it back under the same ASPXAUTH header
                            // name.
                            userInfo.setSign(info.getHeads().get("ASPXAUTH"));
                            callback.onLoginSuccess(userInfo);
                        }
                    }

                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    callback.onLoginFailure(401, info.getRetDetail());
                }
            }
        });
    }


}
