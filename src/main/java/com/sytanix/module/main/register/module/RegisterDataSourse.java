/*
 * Submits a member registration to the portal service as an asynchronous POST with named
 * parameters, and reports the outcome through GetRegisterData. The reply is JSON with Type and
 * Message. Type 1 means success, and Type 0 means an error whose Message is passed on.
 */
package com.sytanix.module.main.register.module;

import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterDataSourse implements RegisterSourse {
    @Override
    public void getRegisterList(String Account, String PassWord, String Name, String GroupId, String IdCard, String Email, String
            Mobile, String PortalId, boolean isFaceRegister, final GetRegisterData registerBack) {
        String str = "https://www.portal-service.example/api/mobile/RegisterByMember";
        // Keys are sent as written, and values go in without trimming or checks.
        Map<String, String> params = new HashMap<>();
        params.put("Account", Account);
        params.put("PassWord", PassWord);
        params.put("Name", Name);
        params.put("GroupId", GroupId);
        params.put("IdCard", IdCard);
        params.put("Email", Email);
        params.put("Mobile", Mobile);
        params.put("PortalId", PortalId);
        // The boolean is sent as the text "true" or "false".
        params.put("isFaceRegister", isFaceRegister + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(str).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject object = new JSONObject(retDetail);
                        int type = object.getInt("Type");
                        // Message is read before Type is tested, so a reply without it throws even
                        // when Type is 1.
                        String message = object.getString("Message");
                        if (type == 1) {
                            registerBack.getRegisterSuccess();
                        } else if (type == 0) {
                            // Any Type other than 1 or 0 calls neither callback.
                            registerBack.getRegisterError(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On a transport failure the raw detail text from HttpInfo becomes the
                        // error message.
                        registerBack.getRegisterError(info.getRetDetail());
                    }
                });
    }
}
