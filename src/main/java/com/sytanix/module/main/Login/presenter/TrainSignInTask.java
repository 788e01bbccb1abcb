/*
 * Asks the server for a student's sign-in info for a training class as an asynchronous POST,
 * authenticated with the stored sign, and hands the raw response text to a callback. Nothing is
 * parsed here. Any response the HTTP layer treats as a success reaches onSignSuccess, whatever its
 * body says.
 */
package com.sytanix.module.main.Login.presenter;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 培训签到
 */
public class TrainSignInTask {

    private String trainId;
    /**
     * May be null; both result paths check it before calling.
     */
    private TrainSignInCallback mCallback;
    private String userId;

    public interface TrainSignInCallback{
        void onSignSuccess(String message);
        void onSignError(String message);
    }

    public TrainSignInTask(String classId,String userId, TrainSignInCallback callback) {
        // classId is kept as trainId and later sent as the ClassID parameter.
        this.trainId = classId;
        this.userId=userId;
        mCallback = callback;
    }

    public void start() {
        //请求头
        Map<String, String> headers = new HashMap<>();
        // Concatenating an empty string turns a null sign into the text null instead of throwing.
        headers.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String, String> params = new HashMap<>();
        // The method name travels as a form parameter alongside the class and user ids.
        params.put("method","GetStudentSigninInfo");
        params.put("ClassID",trainId);
        params.put("user_id",userId);
        HttpInfo httpInfo = HttpInfo.Builder()
                .addHeads(headers)
                .setUrl("https://www.portal.example/api/mobile/Register?")
                .addParams(params)
                .build();

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(httpInfo, new Callback() {
                    @Override
                    public void onSuccess(final HttpInfo info) throws IOException, Exception {
                        Log.d("TAG", "TrainSignInTask: "+info.getRetDetail());
                        if(mCallback != null){
                            mCallback.onSignSuccess(info.getRetDetail());
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        if(mCallback != null){
                            mCallback.onSignError(info.getRetDetail());
                        }
                    }
                });
    }

}
