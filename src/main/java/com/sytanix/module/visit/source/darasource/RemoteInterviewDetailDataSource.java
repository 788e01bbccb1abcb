package com.sytanix.module.visit.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.source.InterviewDetailDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads an interview's detail and its record pages from the remote API, and deletes single
 * records. Each method posts with the current user's sign in the ASPXAUTH header and answers
 * asynchronously. The detail and list requests send form parameters, while the delete sends a JSON
 * body. A failed detail call is reported to its callback, whereas the list and delete calls show
 * the server text as a short toast instead.
 */
public class RemoteInterviewDetailDataSource implements InterviewDetailDataSource {


    @Override
    public void getInterviewDetail(int interviewId, LoadInterviewDetailCallback callback) {
        Map map = new HashMap();
        map.put("Id", interviewId + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.visitapp.example/api/AppInterview/InterviewDetail")
                                .addParams(map)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The whole reply body is converted into an InterviewBean rather
                                // than a Data field inside it, and the result is passed on without
                                // a null check.
                                InterviewBean interviewBean = (InterviewBean) JsonUitl.stringToObject(info.getRetDetail(), InterviewBean.class);

                                callback.onInterviewDetailLoaded(interviewBean);

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A request failure reaches the caller as onDataNotAvailable.
                                callback.onDataNotAvailable();
                            }
                        }
                );
    }


    /**
     * The page size sent is fixed at 100 under the lowercase key rows.
     */
    @Override
    public void getLedgeListByInterView(int interviewId, int page, int rows, LoadInterviewDetailLedgeListCallback loadInterviewDetailLedgeListCallback) {
        String url = "https://www.visitapp.example/api/AppInterview/RecordPageList";
        Map map = new HashMap();
        map.put("InterviewId", interviewId + "");
        map.put("Page", page + "");
        map.put("rows", 100 + "");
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

                                Log.e("zzzzzzzzzzzzzzzz", info.getRetDetail());
                                // Records are read from Data.List. A reply lacking either key
                                // throws out of onSuccess, and the callback is not called.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                JSONObject obj = jsonObject.getJSONObject("Data");
                                JSONArray dataArr = obj.getJSONArray("List");
                                List<LedgeBean> mList = JsonUitl
                                        .stringToList(dataArr.toString(), LedgeBean.class);
                                // The converted list goes to the callback without a null check.
                                loadInterviewDetailLedgeListCallback.onInterviewDetailLedgListLoaded(mList);

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failure only shows the reply text as a short toast; the
                                // callback has no failure method and is not called.
                                ToastUtils.showShortToast(info.getRetDetail());
                            }
                        }
                );


    }

    @Override
    public void delLedge(int id, DelLedgeCallback delLedgeCallback) {

        String  url = "https://www.visitapp.example/api/AppInterview/RecordDelete";
        JSONObject jsonObject = new JSONObject();
        // The single id is wrapped in an array under ids, so id 42 sends {"ids":[42]}.
        JSONArray array =  new JSONArray();
        try {
            array.put(id);
            jsonObject.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addParamJson(jsonObject.toString())
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                int type = jsonObject.getInt("Type");
                                String msg = jsonObject.optString("Message", "");
                                // Type 1 confirms the deletion and calls onDelLedge. Any other
                                // Type shows Message as a toast, falling back to an empty string
                                // when Message is absent, and the callback is not called.
                                if (type == 1){
                                    delLedgeCallback.onDelLedge();
                                }else{
                                    ToastUtils.showShortToast(msg);
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A transport failure also only shows a toast, and
                                // delLedgeCallback is not called.
                                ToastUtils.showShortToast(info.getRetDetail());
                            }
                        }
                );

    }
}
