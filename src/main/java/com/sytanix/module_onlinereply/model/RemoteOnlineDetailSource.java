/*
 * Implements the detail data source over HTTP. Each method builds a POST with form parameters and
 * the signed-in user's sign in the ASPXAUTH header, sends it asynchronously, and parses the JSON
 * body in the callback. Answers and reply lists treat Type 1 as success and pass any other Type on
 * with its Message. The detail call maps the whole body onto a bean instead. Transport failures go
 * to the error callback as the HttpInfo text. Each method builds its own OkHttpUtil, so the calls
 * share no state.
 */
package com.sytanix.module_onlinereply.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_onlinereply.bean.OnlineDetailBean;
import com.sytanix.module_onlinereply.bean.ReplyListBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteOnlineDetailSource implements OnlineDetailDataSource {

    @Override
    public void getOnlineDetail(String Id, final GetOnlineDetailCallback getOnlineDetailCallback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("Id", Id);
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.onlinereply.example/api/AppOnlineReply/OnlineReplyDetail")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(maps)
                .build();

        OkHttpUtil mHttpUtil = OkHttpUtil.Builder().build(this);
        mHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The body is parsed as JSON first, so a non-JSON body throws before any callback
                // runs.
                JSONObject jb = new JSONObject(info.getRetDetail());
                // A null mapping result is read as a server-side failure, and its Type and Message
                // are taken from the same body.
                OnlineDetailBean onlineDetailBean = (OnlineDetailBean) JsonUitl.stringToObject(info.getRetDetail(), OnlineDetailBean.class);
                if (onlineDetailBean != null) {
                    getOnlineDetailCallback.onGetOnlineDetailSuccess(onlineDetailBean);
                } else {
                    // If Type or Message is missing, org.json throws JSONException here and no
                    // callback is invoked.
                    getOnlineDetailCallback.onGetOnlineDetailFailure(jb.getInt("Type"), jb.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                getOnlineDetailCallback.onGetOnlineDetailError(info.toString());
            }
        });
    }

    @Override
    public void submitAnswer(OnlineDetailBean onlineDetailBean, String replyContent, final SubmitAnswerCallback submitAnswerCallback) {
        Map<String, String> maps = new HashMap<>();
        // onlineDetailBean must be non-null; it supplies the item id and its current status, which
        // are sent with the answer.
        maps.put("OnlineReplyId", onlineDetailBean.getId());
        maps.put("AnswerContent", replyContent);
        maps.put("Status", onlineDetailBean.getStatus());

        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.onlinereply.example/api/AppOnlineReply/ReplyCreate")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(maps)
                .build();

        OkHttpUtil mHttpUtil = OkHttpUtil.Builder().build(this);
        mHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jb = new JSONObject(info.getRetDetail());
                // Only Type 1 counts as success, and the server's Message becomes the success
                // data. For example, {"Type":1,"Message":"ok"} gives onSubmitAnswerSuccess("ok").
                if (jb.getInt("Type") == 1) {
                    submitAnswerCallback.onSubmitAnswerSuccess(jb.getString("Message"));
                } else {
                    submitAnswerCallback.onSubmitAnswerFailure(jb.getInt("Type"), jb.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                submitAnswerCallback.onSubmitAnswerError(info.toString());
            }
        });

    }

    @Override
    public void getReplyList(int page, int rows, String onlineReplyId, final GetReplyListCallback getReplyListCallback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("OnlineReplyId", onlineReplyId);
        // Paging values are sent as strings; for example, page 2 and rows 10 become "2" and "10".
        maps.put("Page", page + "");
        maps.put("Rows", rows + "");
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.onlinereply.example/api/AppOnlineReply/ReplyPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(maps)
                .build();

        OkHttpUtil mHttpUtil = OkHttpUtil.Builder().build(this);
        mHttpUtil.doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jb = new JSONObject(info.getRetDetail());
                if (jb.getInt("Type") == 1) {
                    // Successful pages nest the items under Data.List. The array is turned back
                    // into text so JsonUitl can map it to ReplyListBean.
                    JSONObject jo = jb.getJSONObject("Data");
                    JSONArray ja = jo.getJSONArray("List");
                    List<ReplyListBean> replyListBeen = JsonUitl.stringToList(ja.toString(), ReplyListBean.class);
                    // When stringToList returns null, none of the three callbacks is called.
                    if (replyListBeen != null) {
                        getReplyListCallback.onReplyListSuccess(replyListBeen);
                    }
                } else {
                    getReplyListCallback.onReplyListFailure(jb.getInt("Type"), jb.getString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                getReplyListCallback.onReplyListError(info.toString());
            }
        });
    }

    /**
     * Formats the current device time with the default locale and time zone, using a 24-hour clock
     * and date-then-time order.
     */
    public String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

    }
}
