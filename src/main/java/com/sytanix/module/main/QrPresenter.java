/*
 * Sends sign-ins for activities and meetings as asynchronous POSTs that carry the stored ASPXAUTH
 * sign as a header, and reports each outcome to a QrCallBack. Both requests share one response
 * handler, so success and failure are decided the same way for each.
 */
package com.sytanix.module.main;

import android.content.Context;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrPresenter {
    private Context mContext;
    private QrCallBack qrCallBack;

    public QrPresenter(Context context, QrCallBack qrCallBack) {
        mContext = context;
        this.qrCallBack = qrCallBack;
    }

    /**
     * The sign status is fixed at "2" here, while MeetSignIn takes it from the caller.
     */
    public void ActiveSignIn(String activityId, String userId) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ActivityId", activityId);
        paramsMap.put("UserId", userId);
        paramsMap.put("SignStatus", "2");

        Map<String, String> headers = new HashMap<>();
        // Appending an empty string turns a null sign into the text null instead of throwing.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(UrlConfigs.ACTIVITY_SIGN_IN)
                .addHeads(headers)
                .addParams(paramsMap)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, signResultCallback());

    }

    public void MeetSignIn(String meetId, String state, String url,
                           String remark, String userId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("MeetId", meetId);
        // url is a relative path; with the empty string the face screen passes, Url is just the
        // prefix.
        paramsMap.put("Url", UrlConfigs.DEFAULTPREFIXNORMAL + url);
        paramsMap.put("SignStatus", state);
        paramsMap.put("Remark", remark);
        paramsMap.put("UserId", userId);

        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");

        HttpInfo httpInfo = HttpInfo.Builder()
                .setUrl(UrlConfigs.MEETSIGN)
                .addParams(paramsMap)
                .addHeads(headers)
                .build();

        OkHttpUtil.Builder().build(this).doPostAsync(httpInfo, signResultCallback());
    }

    // Both sign-ins answer {Type, Message}: Type "1" is a success; a body that is not JSON fails.
    private Callback signResultCallback() {
        return new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                String info1 = info.getRetDetail();
                try {
                    JSONObject jsonObject = new JSONObject(info1);
                    // optString returns "" for a missing Type, so such a reply fails with type "".
                    // Example: {"Type":0,"Message":"x"} gives "0", which is not "1", so the
                    // handler calls QrSignFail("0", "x").
                    String type = jsonObject.optString("Type");
                    if (type.equals("1")) {
                        qrCallBack.QrSignSuccess(jsonObject.optString("Message"));
                    } else {
                        qrCallBack.QrSignFail(type, jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Non-JSON bodies report an empty type, which the face screen treats as an
                    // ordinary failure and shows as text.
                    qrCallBack.QrSignFail("", "签到失败");
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                // Transport failures are reported by a toast alone, not through qrCallBack.
                ToastUtils.showShortToast("网络出错，签到失败");
            }
        };
    }

}
