/*
 * Fetches an access token for the face service using an API key and a secret key, and keeps it in
 * the single shared instance. initAccessTokenWithAkSk posts a client-credentials request. On
 * success the token is stored before the listener is told, so getAccessToken returns null before
 * that and the token afterwards. init and setGroupId only store values.
 */
package com.sytanix.module.main;

import android.content.Context;

import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.main.exception.FaceError;
import com.sytanix.module.main.model.AccessToken;
import com.sytanix.module.main.utils.OnResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸在线接口：用 API Key / Secret Key 换取 access_token，供 FaceUtils 的请求使用
 */
public class APIService {

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";

    /**
     * Created eagerly when the class loads; every caller shares this instance and its token.
     */
    private static final APIService INSTANCE = new APIService();

    private Context context;
    private String groupId;
    private String accessToken;

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // an Activity.
        this.context = context.getApplicationContext();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Each reply reaches the listener through either onResult or onError, never both.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", ak);
        params.put("client_secret", sk);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(TOKEN_URL).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject object = new JSONObject(info.getRetDetail());
                    // A reply without access_token is a service error. Its message is
                    // error_description, else error, else an empty string, and its code is -1.
                    if (object.has("access_token")) {
                        accessToken = object.getString("access_token");
                        listener.onResult(new AccessToken(accessToken));
                    } else {
                        listener.onError(new FaceError(-1, object.optString("error_description", object.optString("error"))));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON also gives code -1, with the parser's message.
                    listener.onError(new FaceError(-1, e.getMessage()));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                try {
                    JSONObject object = new JSONObject(info.getRetDetail());
                    // On failure the code from info.getNetCode() is kept. The message comes from
                    // the JSON body when it parses; otherwise the raw body is used.
                    listener.onError(new FaceError(info.getNetCode(), object.optString("error_description", object.optString("error"))));
                } catch (JSONException e) {
                    listener.onError(new FaceError(info.getNetCode(), info.getRetDetail()));
                }
            }
        });
    }
}
