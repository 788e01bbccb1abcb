package com.sytanix.module.visit.source.darasource;

import android.text.TextUtils;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.source.InterviewDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a page of interviews from the remote API and hands the parsed results to a
 * LoadInterviewCallback. getInterviewList picks the endpoint and form parameters from the status
 * and filters, and posts them with the current user's sign. It then reads Type, Data.TotalCount
 * and Data.List from the reply, in that order.
 */
public class RemoteInterviewDataSource implements InterviewDataSource {


    @Override
    public void getInterviewList(String groupId, String title, int status, int page, int rows, LoadInterviewCallback callback) {
        String  url ;
        // status 3 lists the interviews related to the current user and sends no status filter
        if (status == 3){
            url = "https://www.visitapp.example/api/AppInterview/RelatedMeInterviewPageList";
        }else{
            url = "https://www.visitapp.example/api/AppInterview/InterviewPageList";
        }
        // All form values are sent as strings. Example: status 0, title "road", empty groupId,
        // page 1 and rows 20 post Page "1", Rows "20", Status "0" and Title "road" to the general
        // list. With status 3 the same call posts only Page, Rows and Title.
        Map map = new HashMap();
        map.put("Page", page + "");
        map.put("Rows", rows + "");
        if (status != 3){
            map.put("Status", status + "");
        }

        // A null or empty title or groupId is left out, so it does not filter the list.
        if (!TextUtils.isEmpty(title)){
            map.put("Title", title + "");
        }

        if (!TextUtils.isEmpty(groupId)){
            map.put("GroupId", groupId + "");
        }

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(map)
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                    // Type 401 marks a missing login: only onNoLoginError is
                                    // called and parsing stops there.
                                    if (jsonObject.getInt("Type") == 401){
                                        callback.onNoLoginError();
                                        return;
                                    }
                                    JSONObject dataObj = jsonObject.getJSONObject("Data");
                                    JSONArray listArr = dataObj.getJSONArray("List");
                                    int count = dataObj.getInt("TotalCount");
                                    // The total count is reported before the list, even when the
                                    // list then fails to convert.
                                    callback.onInterViewCount(count);
                                     List<InterviewBean> mList = JsonUitl
                                            .stringToList(listArr.toString(), InterviewBean.class);
                                    // A null result from stringToList is reported as
                                    // onDataNotAvailable. Any non-null list, even an empty one,
                                    // goes to onInterviewLoaded.
                                    if(mList!=null){
                                        callback.onInterviewLoaded(mList);
                                    }else{
                                        callback.onDataNotAvailable();
                                    }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A request failure is logged and reported as onDataNotAvailable,
                                // the same as a null list.
                                Log.e("走访计划列表", info.getRetDetail());
                                callback.onDataNotAvailable();
                            }
                        }
                );
    }
}
