/*
 * Requests one page of courses for a channel from the server with an asynchronous POST and hands
 * the parsed list to the caller's LoadCoursesCallback. getCourseList sends the channel, page
 * number, a fixed page size, the sort field and a descending order, with the current user's sign
 * as the ASPXAUTH header. A transport failure calls onDataNotAvailable, and a successful response
 * has its Data.List array converted to CourseInfoBean objects and passed to onCourseLoaded.
 */
package com.sytanix.module.courses.data.source;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.courses.data.CourseDataSource;
import com.sytanix.module.courses.data.bean.CourseInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteCourseDataSource implements CourseDataSource {
    @Override
    public void getCourseList(String channelID, String sort, int page, final LoadCoursesCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ChannelId", channelID);
        // Page numbers are sent as text; the caller decides which page, starting from 1 in the
        // fragment.
        params.put("Page", "" + page);
        // Every page holds at most ten rows and is ordered descending by the given sort field.
        params.put("Rows", "10");
        params.put("Sort", sort);
        params.put("Order", "desc");

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.app.example/api/mobile/GetCourseInfoList").addHeads(heads).addParams(params).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject object = new JSONObject(info.getRetDetail());
                        // Unlike the channel source, no Type check is made: the body must contain
                        // Data.List, otherwise getJSONObject or getJSONArray throws and
                        // onCourseLoaded is not reached.
                        JSONObject data = object.getJSONObject("Data");
                        JSONArray dataList = data.getJSONArray("List");
                        List<CourseInfoBean> courseInfoBeanList = (List<CourseInfoBean>)
                                JsonUitl.stringToList(dataList.toString(), CourseInfoBean.class);
                        Log.e("courseInfoBeanList", "" + courseInfoBeanList.size());
                        callback.onCourseLoaded(courseInfoBeanList);
                    }
                });
    }

}
