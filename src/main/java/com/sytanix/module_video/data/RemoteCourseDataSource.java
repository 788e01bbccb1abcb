/*
 * Fetches course lists and course channels over HTTP and hands the parsed results to the caller's
 * callback. Each method builds an auth header from the current User sign and a parameter map, then
 * posts asynchronously. The response is read as JSON, its Data object is unpacked, and the
 * embedded array is turned into beans with JsonUitl. The three course list methods share one
 * shape: a Type of "401" goes to onCourseFailure with the raw body, and otherwise the Data.List
 * array goes to onGetCourseSuccess. The channel method has no 401 check and only logs on failure.
 */
package com.sytanix.module_video.data;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_video.bean.ChannelBean;
import com.sytanix.module_video.bean.CourseInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接口实现数据来源管理，从网络获取
 */
public class RemoteCourseDataSource implements CourseDataSource{


    /**
     * 智能推荐的课程列表
     * @param page
     * @param callBack
     */
    @Override
    public void getIntellCourseList(int page, CourseCallBack callBack) {
        Map heads = new HashMap<>();
        // Concatenating with "" turns the sign into a String, so a null sign becomes the text
        // "null" rather than an absent header value.
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map param = new HashMap<>();
        // page is sent as text, so 2 becomes "2"; Rows is fixed at 10, so callers only choose the
        // page.
        param.put("page", page + "");
        param.put("Rows", "10");
        // The Callback used here is the common http Callback imported above, not the module_video
        // one.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-portal.example/api/appguid/RecommendCourse?")
                        .addHeads(heads)
                        .addParams(param)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(detail);
                        // optString returns an empty string when Type is absent and the text form
                        // of a number otherwise, so both "401" and 401 in the body match the check
                        // below.
                        String type = jsonObject.optString("Type");
                        // On Type 401 the caller is told through onCourseFailure.
                        if("401".equals(type)){
                            //登录过期
                            callBack.onCourseFailure(detail);
                            return;
                        }
                        // getJSONObject and getJSONArray throw JSONException when Data or List is
                        // missing or of another type; the exception leaves onSuccess, and neither
                        // callBack method is called from here.
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String result = data.getJSONArray("List").toString();
                        // The array is turned back into a string because JsonUitl.stringToList
                        // takes JSON text plus the target class.
                        List<CourseInfo> courseInfos = JsonUitl.stringToList(result, CourseInfo.class);
                        callBack.onGetCourseSuccess(courseInfos);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Request failures pass the response detail straight through, so
                        // onCourseFailure receives either a raw 401 body or this detail text.
                        callBack.onCourseFailure(info.getRetDetail());
                    }
                });
    }

    /**
     * 最新课程
     * @param page
     * @param callBack
     */
    @Override
    public void getNewCourseList(int page, CourseCallBack callBack) {
        Map heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map param = new HashMap<>();
        // Adds ChannelId "0" to the same page and Rows pair used by the recommended list; the body
        // is parsed the same way below.
        param.put("ChannelId", "0");
        param.put("page", page + "");
        param.put("Rows", "10");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course-portal.example/api/mobile/GetCourseInfoList?")
                        .addHeads(heads)
                        .addParams(param)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(detail);
                        String type = jsonObject.optString("Type");
                        if("401".equals(type)){
                            //登录过期
                            callBack.onCourseFailure(detail);
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String result = data.getJSONArray("List").toString();
                        List<CourseInfo> courseInfos = JsonUitl.stringToList(result, CourseInfo.class);
                        callBack.onGetCourseSuccess(courseInfos);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callBack.onCourseFailure(info.getRetDetail());
                    }
                });
    }


    /**
     * 发布的课程列表
     * @param page
     * @param callBack
     */
    @Override
    public void getCCtvReleaseCourseList(int page, CourseCallBack callBack) {
        Map heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map param = new HashMap<>();
        param.put("ChannelCode", "ymfb");
        // This endpoint takes Page with a capital P while the other course lists send page, so
        // parameter maps cannot be swapped between methods.
        param.put("Page", page + "");
        param.put("Rows", "10");
        // Sort and Order ask for CreateDate descending; the reply is still read from Data.List
        // like the other lists.
        param.put("Sort", "CreateDate");
        param.put("Order", "desc");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .addHeads(heads)
                        .setUrl("https://www.course-portal.example/api/mobile/GetCourseInfoList?")
                        .addParams(param)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String detail = info.getRetDetail();
                        //如果返回401 没有权限
                        JSONObject jsonObject = new JSONObject(detail);
                        String type = jsonObject.optString("Type");
                        // Same 401 rule as above: the caller gets onCourseFailure.
                        if ("401".equals(type)) {
                            callBack.onCourseFailure(detail);
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String result = data.getJSONArray("List").toString();
                        List<CourseInfo> courseInfos = JsonUitl.stringToList(result, CourseInfo.class);
                        callBack.onGetCourseSuccess(courseInfos);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callBack.onCourseFailure(info.getRetDetail());
                    }
                });
    }

    //分类
    @Override
    public void getCCtvChannelList(ChannelCallBack channelCallBack) {
        Map heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> param = new HashMap<>();
        param.put("ParentCode", "ymfb");
        // Requests Page "1" with Rows "100" and takes no page argument, so callers cannot ask for
        // any later page.
        param.put("Page", "1");
        param.put("Rows", "100");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .addHeads(heads)
                        .setUrl("https://www.course-portal.example/api//appcourseinfo/GetSeriesCourseChannelList")
                        .addParams(param)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // Logs the full response body at error level on every success, before
                        // parsing.
                        Log.e("getCCtvChannelList", info.getRetDetail());
                        // No Type check here; any body lacking a Data object with a
                        // CourseCategoryResult array makes parsing throw, and onCCtvChannel is not
                        // called.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String lists = data.getJSONArray("CourseCategoryResult").toString();
                        List<ChannelBean> channelBeans = JsonUitl.stringToList(lists, ChannelBean.class);
                        channelCallBack.onCCtvChannel(channelBeans);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Failure is only logged; channelCallBack is not called, so the caller
                        // receives nothing when the request fails.
                        Log.e("getCCtvChannelList", info.getRetDetail());
                    }
                });
    }
}
