/*
 * Fetches the grade list from the portal service with an asynchronous POST and reports it through
 * a GradeListSource.GetGradeList callback. The reply is JSON: its Type decides the outcome, and on
 * success it carries the list that is mapped to GetDegreeBean. A transport failure and a Type
 * other than 1 both end in getGroupListError.
 */
package com.sytanix.module.main.register.module;

import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.main.bean.GetDegreeBean;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 获取职级列表
public class GradeListDataSource implements GradeListSource {
    @Override
    public void getGradeList(final GetGradeList gradeBack) {
        String str = "https://www.portal-service.example/api/mobile/GetGradeList?";
        // No parameters are added; the URL ends in '?' with no query.
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(str).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject object = new JSONObject(retDetail);
                        int type = object.getInt("Type");
                        // Only Type 1 reaches the success callback, with Data.GroupInfoList mapped to
                        // GetDegreeBean. Any other Type calls the error callback.
                        // Missing keys make the JSONObject getters throw out
                        // of onSuccess.
                        if (type == 1) {
                            JSONObject data = object.getJSONObject("Data");
                            JSONArray array = data.getJSONArray("GroupInfoList");
                            // The array is turned back into text so JsonUitl can map it to
                            // GetDegreeBean objects.
                            List<GetDegreeBean> datas = JsonUitl.stringToList(array.toString(), GetDegreeBean.class);
                            gradeBack.getGroupListSuccess(datas);
                        } else {
                            gradeBack.getGroupListError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure passes no detail to the caller; only the bare error
                        // callback runs.
                        gradeBack.getGroupListError();
                    }
                });
    }
}
