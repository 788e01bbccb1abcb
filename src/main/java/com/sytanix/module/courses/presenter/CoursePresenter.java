/*
 * Sends course-related HTTP requests through OkHttpUtil and hands the parsed results to callbacks
 * given at construction. These requests cover the channel list, a filtered and paged course list,
 * course detail, adding or removing a user's course, and adding or deleting a favorite. Replies
 * are JSON: org.json reads the envelope, and Gson or JsonUitl maps the payload to beans. Each
 * method builds its own request and its own anonymous Callback, and the callbacks are the only
 * state the methods share. Results arrive asynchronously and are not ordered between calls.
 */
package com.sytanix.module.courses.presenter;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.courses.ChnnelCallBack;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.CourseInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursePresenter {

    private String password;
    private String userid;
    /**
     * Receives the channel list, the course list, course detail and favorite results.
     */
    private ChnnelCallBack.CourseCallBack callBack;
    private Context context;

    /**
     * Read only by UpdateUserCourse, which checks it for null, so it may be passed as null when
     * course selection is not used.
     */
    private ChnnelCallBack.UpdateCourseList updateCourseListBack;

    /**
     * No request is made here. The callbacks stay fixed for the lifetime of the presenter.
     */
    public CoursePresenter(ChnnelCallBack.CourseCallBack callBack, Context context, ChnnelCallBack.UpdateCourseList updateCourseListBack) {
        this.callBack = callBack;
        this.context = context;
        this.updateCourseListBack = updateCourseListBack;
    }

    /**
     * Posts with no parameters and expects the reply to hold a top-level array named
     * ChannelInfoList.
     */
    public void getCourseChannelList() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.courses.example/api/getChannelInfoList")
                                .addParams(params).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                String str = info.getRetDetail();
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String str = info.getRetDetail();
                                LogUtils.e("getCourseChannelList", str);
                                JSONObject json = new JSONObject(str);
                                // getJSONArray throws JSONException when ChannelInfoList is
                                // missing or is not an array. When that happens,
                                // responseCourseChannelList is not called.
                                JSONArray array = json.getJSONArray("ChannelInfoList");
                                List<CourseChannelBean> courseChannelBeans = JsonUitl.stringToList(array.toString(), CourseChannelBean.class);
                                callBack.responseCourseChannelList(courseChannelBeans);
                            }
                        });

    }

    /**
     * Every argument goes into the form as a string, and page and rows are converted with
     * String.valueOf. For example, page 2 and rows 10 are sent as "2" and "10".
     */
    public void getCourseInfoList(String teacherName, String channelId, String channelCode, String keyword,
                                  String sort, String order, int page, int rows) {
        Map<String, String> params = new HashMap();
        params.put("TeacherName", teacherName);
        params.put("ChannelId", channelId);
        params.put("ChannelCode", channelCode);
        params.put("Keyword", keyword);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> headMap = new HashMap();
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().addHeads(headMap).setUrl("https://www.courses.example/api/mobile/GetCourseInfoList")
                                .addParams(params).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                LogUtils.e("-----------------------", info.getRetDetail());

                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String str = info.getRetDetail();
                                JSONObject object = new JSONObject(str);
                                // optString returns an empty string when Type is absent, so only a
                                // literal "401" stops the handling here. In that case no callback
                                // is made.
                                String type = object.optString("Type");
                                if ("401".equals(type)) {
                                    return;
                                }
                                // getJSONObject throws when Data is missing or is not an object,
                                // which ends onSuccess before the callback.
                                JSONObject object1 = object.getJSONObject("Data");
                                object1.optJSONArray("List");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // that Gson needs to build CourseInfo objects instead of untyped
                                // maps.
                                Type listType = new TypeToken<List<CourseInfo>>() {
                                }.getType();
                                List<CourseInfo> courseInfo = gson.fromJson(object1.get("List").toString(), listType
                                );
                                callBack.responseCourseInfoList(courseInfo);

                            }
                        });
    }


    /**
     * 选课
     *
     * @param courseNumber
     * @param addAndDel
     * @param position
     */
    public void UpdateUserCourse(String courseNumber, String addAndDel, final int position) {

        Map<String, String> params = new HashMap();
        params.put("UserID", User.getInstance().getUsername());
        params.put("addAndDel", addAndDel);
        params.put("CourseNumber", courseNumber);

        Map<String, String> headMap = new HashMap();
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                                .setUrl("https://www.courses.example/api/UpdateUserCourse")
                                .addHeads(headMap)
                                .addParams(params)
                                .setRequestType(1)
                                .build(),
                        new Callback() {

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                String str = info.getRetDetail();

                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String str = info.getRetDetail();


                                // The success path ignores the reply body and reports the given
                                // position whenever the request completes. The null check lets
                                // presenters built without this callback still call the method.
                                if (updateCourseListBack != null) {
                                    updateCourseListBack.selectCourseSuccess(position);
                                }


                            }
                        });
    }

    /**
     * Unlike the other requests, this client is built with cache settings, a survival time of 10
     * and cache type 4, before the request is sent with doAsync.
     */
    public void GetCourseDetail(String id) {

        Map<String, String> params = new HashMap();
        params.put("Id", id);

        Map<String, String> headMap = new HashMap();
        OkHttpUtil.Builder().setCacheSurvivalTime(10).setCacheType(4)
                .build(this)
                .doAsync(HttpInfo.Builder()
                                .setUrl("https://www.courses.example/api/mobile/getUserCourseInfo")
                                .addParams(params)
                                .addHeads(headMap)
                                .setRequestType(1)
                                .build(),
                        new Callback() {

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                LogUtils.e("GetCourseDetail", info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, JSONException {
                                String str = info.getRetDetail();
                                JSONObject object = new JSONObject(str);
                                String type = object.optString("Type");
                                if ("401".equals(type)) {
                                    return;
                                }
                                if ("401".equals(type)) return;

                                JSONObject object1 = object.getJSONObject("Data");
                                // JsonUitl returns an untyped object here, so the cast relies on
                                // it honoring the CourseInfo class it is given.
                                CourseInfo courseInfo = (CourseInfo) JsonUitl
                                        .stringToObject(object1.toString(), CourseInfo.class);


                                callBack.onCourseDetail(courseInfo);
                                // Logging happens after the callback, so an exception thrown in
                                // onCourseDetail skips this log.
                                LogUtils.e("GetCourseDetail", str);

                            }
                        });

    }


    /**
     * 点击收藏
     *
     * @param mainId
     * @param type
     * @param title
     */
    public void bookCollectionRequest(String mainId, String type, String title, final int position) {
        Map<String, String> params = new HashMap();
        params.put("MainId", mainId);
        params.put("Type", type);
        params.put("Title", title);
        Map<String, String> headMap = new HashMap();
        // String concatenation turns the sign into a String, so a null sign is sent as the text
        // "null".
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.courses.example/api/mobile/FavoriteAdd").addParams(params).addHeads(headMap).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info)  {
                                Log.e("GetCourseDetail", info.getRetDetail());
                                // A transport failure reports the raw detail through the same
                                // onDeleteCollectFail callback that the delete request uses.
                                callBack.onDeleteCollectFail(info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String str = info.getRetDetail();
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject object = new JSONObject(str);
                                String resultType = object.optString("Type");
                                // Data is read with optInt (0 when missing); Message is read with
                                // getString, which throws when it is missing.
                                int data = object.optInt("Data");
                                String resultMsg = object.getString("Message");
                                // A Type of "1" counts as success and passes position together
                                // with Data. Any other value, including a missing Type that reads
                                // as an empty string, reports Message as a failure.
                                if (resultType.equals("1")) {
                                    callBack.onCollectSuccess(position, data);
                                } else {
                                    callBack.onDeleteCollectFail(resultMsg);
                                }
                            }
                        });
    }

    /**
     * 取消收藏
     *
     * @param id
     */
    public void bookCollectionDeleteRequest(String id, final int position) {
        Map<String, String> params = new HashMap();
        params.put("Id", id);
        Map<String, String> headMap = new HashMap();
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://www.courses.example/api/mobile/FavoriteDelete").addParams(params).addHeads(headMap).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info)  {
                                Log.e("GetCourseDetail", info.getRetDetail());
                                callBack.onDeleteCollectFail(info.getRetDetail());
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String str = info.getRetDetail();
                                Log.e("GetCourseDetail", info.getRetDetail());
                                JSONObject object = new JSONObject(str);
                                String resultType = object.optString("Type");
                                // getString throws when Message is absent, and then neither the
                                // success nor the failure callback is called.
                                String resultMsg = object.getString("Message");
                                if (resultType.equals("1")) {
                                    callBack.onDeleteCollectSuccess(position);
                                } else {
                                    callBack.onDeleteCollectFail(resultMsg);
                                    Log.e("sx", "失败" + resultMsg);
                                }

                            }
                        });
    }


}
