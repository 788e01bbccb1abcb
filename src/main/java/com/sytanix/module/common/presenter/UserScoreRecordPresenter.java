/*
 * Posts a user score record, with the user, resource, score type, remark and origin, to a score
 * endpoint, sending the user's sign as an auth header. A reply whose Type is 1 and whose
 * Data.Finish is false shows Data.message as a short toast; a failed request logs the reply text
 * and passes it to the callback, which hears nothing on success.
 */
package com.sytanix.module.common.presenter;

import android.content.Context;
import android.util.Log;

import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//非mvp模式
public class UserScoreRecordPresenter {
    private Context contect;
    private GetUserScoreCallBack getUserScoreCallBack;

    public UserScoreRecordPresenter(Context contect, GetUserScoreCallBack getUserScoreCallBack) {
        this.contect = contect;
        this.getUserScoreCallBack = getUserScoreCallBack;
    }


    public void getUserScoreRequest(String userId, String resourceId, String resourceName, String scoreType, String remark, String from) {
        // Maps the arguments to fixed keys: resourceId to MainId, resourceName to Name and
        // scoreType to Type.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("MainId", resourceId);
        params.put("Name", resourceName);
        params.put("Type", scoreType);
        params.put("Remark", remark);
        params.put("From", from);

        HttpInfo info = HttpInfo.Builder().addHead("ASPXAUTH", User.getInstance().getSign())
                .setUrl("https://www.score-portal.example/api/AppEnum/UserScoreRecordCreate")
                .addParams(params).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {


            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String retDetail = info.getRetDetail();
                Log.e("getUserScoreRequest", retDetail);

                // A reply without Type or Data makes JSONObject throw, and onSuccess declares that
                // exception rather than catching it.
                JSONObject object = new JSONObject(retDetail);
                int type = object.getInt("Type");
                // Data is read before Type is checked, so it must be present even when Type is not
                // 1.
                JSONObject jsonObject = object.getJSONObject("Data");

                if (type == 1) {
                    boolean Finish = jsonObject.getBoolean("Finish");
                    String message = jsonObject.getString("message");

                    if (!Finish) {
                        ToastUtils.showShortToast(message);
                    }

                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

                Log.e("getUserScoreRequest", info.getRetDetail());
                getUserScoreCallBack.getUserScoreFail(info.getRetDetail());
            }

        });


    }

}
