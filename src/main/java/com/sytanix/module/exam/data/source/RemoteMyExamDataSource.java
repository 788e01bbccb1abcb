/*
 * Fetches one page of the current user's exams from GetMyExamList with an asynchronous POST and
 * reports through MyExamDataSource.LoadExamCallback. Unlike RemoteExamDataSource, the endpoint is
 * fixed and examType is forwarded as the ExamType request parameter. For a reply with Type 1, the
 * Data.List array becomes ExamInfoBean objects. Any other Type goes to onExamLoadedFail, and a
 * transport failure goes to onDataNotAvailable.
 */
package com.sytanix.module.exam.data.source;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.exam.data.MyExamDataSource;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteMyExamDataSource implements MyExamDataSource {

    @Override
    public void getExamList(int pageIndex, int pageSize, String examType, final LoadExamCallback callback) {

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("TypeId", "");
        params.put("page", "" + pageIndex);
        // examType is sent as given with no check, so a null goes straight into the parameter map.
        params.put("ExamType", examType);
        params.put("pageCount", "10");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-portal.example/api/mobile/GetMyExamList?")
                        .addHeads(heads)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String data = info.getRetDetail();

                        JSONObject jsonObject = new JSONObject(data);
                        // A missing or non-numeric Type reads as 0 and is treated as a failure.
                        int type = jsonObject.optInt("Type");
                        if (type == 1) {
                            JSONObject resCode = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = resCode.getJSONArray("List");

                            List<ExamInfoBean> list = JsonUitl.stringToList(jsonArray.toString(), ExamInfoBean.class);
                            callback.onExamLoaded(list);
                        } else {
                            // optString gives an empty string when Message is absent, so the
                            // failure callback still receives a non-null message.
                            String message = jsonObject.optString("Message");
                            callback.onExamLoadedFail(type, message);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onDataNotAvailable();
                    }
                });
    }
}
