/*
 * Network data source for a video course screen that implements VideoDetailInterface by sending
 * asynchronous HTTP requests through OkHttpUtil and reporting each outcome to a callback supplied
 * by the caller. These requests cover course detail, study-progress and time-node uploads, course
 * comments and a login-status check. Each method builds form parameters or a JSON body and adds
 * the User singleton's sign as an ASPXAUTH header. Its Callback then parses the response's "Type"
 * field and picks which caller callback to fire. In several methods "Type" "1" leads to success
 * and "401" to a separate error. The only stored state is the Context, and every method returns at
 * once, with results arriving later through the callbacks.
 */
package com.sytanix.module_video.source;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.NetworkStatus;
import com.sytanix.module_video.bean.CourseEvaInfo;
import com.sytanix.module_video.bean.CourseEvaluateBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.bean.NodeBean;
import com.sytanix.module_video.bean.SimpleResult;
import com.sytanix.module_video.bean.UpLoadCallInfo;
import com.sytanix.module_video.listener.VideoDetailInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the Context, and every method reads the current sign when it is called, so a new sign
 * applies to the next request without building a new instance.
 */
public class CourseDetailSource implements VideoDetailInterface {

    /**
     * Read only by postUserStudyData, for its network-status check before sending.
     */
    Context context;

    public CourseDetailSource(Context context) {
        this.context = context;
    }

    /**
     * Sends the watched position of one node as a one-element Data array with the courseId. On
     * every failure path it passes the serialized array back so the caller can keep or resend it.
     * Example: currentPosition 65500 ms becomes Time 65, because integer division drops the
     * remaining 500 ms.
     */
    public void postUserStudyData(String courseId, NodeBean nodeBean, int currentPosition, UploadTimeNodeCallback callback) {

        JSONObject obj1 = new JSONObject();
        // Stays empty if building the JSON throws, so the offline and failure paths then report an
        // empty string instead of the node array.
        String data = "";
        try {
            JSONObject node = new JSONObject();
            node.put("NodeId", nodeBean.getNodeId());
            // milliseconds to seconds
            node.put("Time", currentPosition / 1000);
            // Sends the node's own status only when it equals "C" ignoring case, so "c" goes out
            // as "c". Any other status, null included, is sent as "S", since calling
            // equalsIgnoreCase on the literal avoids a null dereference.
            if (("C").equalsIgnoreCase(nodeBean.getStatus())) {
                node.put("Status", nodeBean.getStatus());
            } else {
                node.put("Status", "S");
            }
            JSONArray array = new JSONArray();
            // Index 0 on a new array, so the payload always holds exactly this one node.
            array.put(0, node);
            obj1.put("courseId", courseId);
            obj1.put("Data", array);
            // Only the array is kept for the failure callbacks, not the outer object with
            // courseId, so the caller supplies courseId again if it resends.
            data = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 从手机上的章节计时上传到服务器
        int netWorkStatus = NetworkStatus.getNetWorkStatus(context);
        // Only a positive status sends the request. Zero or a negative value skips the network and
        // reports failure at once, on the calling thread, with the same payload.
        if (netWorkStatus > 0) {
            Map<String, String> headsMap = new HashMap<>();
            // String concatenation turns a null sign into the text "null" instead of throwing, and
            // every request in this class builds its header this way.
            headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
            // An effectively final copy is needed because data is reassigned inside the try block,
            // so the anonymous Callback cannot capture it directly.
            String finalData = data;
            OkHttpUtil.getDefault(this).doAsync(
                    HttpInfo.Builder().setUrl("https://www.course.example/api/mobile/SyncUserStudyData")
                            .addParamJson(obj1.toString())
                            .addHeads(headsMap)
                            .setRequestType(1)
                            .build(),
                    new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) {
                            callback.onUploadedFailure(courseId, nodeBean, finalData);
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws JSONException {
                            String result = info.getRetDetail();
                            // A body that is not JSON makes this constructor throw, and onSuccess
                            // declares the exception rather than catching it.
                            JSONObject jsonObject = new JSONObject(result);
                            String retDetail = jsonObject.optString("Type");
                            if ("401".equals(retDetail)) {
                                // 登录过期
                                callback.onUploadedFailure(courseId, nodeBean, finalData);
                            } else if ("1".equals(retDetail)) {
                                callback.onUploaded(null);
                            } else {
                                callback.onUploadedFailure(courseId, nodeBean, finalData);
                            }
                        }
                    });
        } else {
            callback.onUploadedFailure(courseId, nodeBean, data);
        }
    }

    @Override
    public void upLoadTimeNode(String timenode, String courseId, int ms, UploadTimeNodeCallback callback) {
        // This exact value returns before any request is made, and no callback fires at all, so
        // the caller gets no success or failure for it.
        if (timenode.equals("000000")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("TimeNode", timenode);
        params.put("CourseId", courseId);
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl("https://www.course.example/api/mobile/UploadTimeNode").addParams(params).addHeads(headsMap)
                        .setRequestType(1).build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("uploadTimeNode", info.getRetDetail());
                        // A transport failure reports an empty string, while a server rejection
                        // below reports ms as text, for example 5000 becomes "5000". The caller
                        // can tell the two apart by that argument.
                        callback.onUploadedFailure(courseId, null, "");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject o = new JSONObject(result);
                        String type = o.optString("Type");
                        if ("1".equals(type)) {
                            callback.onUploaded(null);
                        } else {
                            callback.onUploadedFailure(courseId, null, ms + "");
                            Log.e("abcd", "uploadTimeNodeError---" + result);
                        }
                    }
                });
    }


    @Override
    public void getCourseList(int id, LoadCoursesCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", id + "");
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/GetCourseDetail?")
                        .addParams(params)
                        .addHeads(headsMap)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onCourseLoadError(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String bln = jsonObject.optString("Type");
                        // "401" is the only Type treated as an error. Every other Type goes to the
                        // Data branch, where getJSONObject throws if Data is missing or is not an
                        // object.
                        if ("401".equals(bln)) {
                            // Integer.valueOf("401") gives 401, which reaches the same
                            // onCourseLoadError as the transport retCode in onFailure.
                            callback.onCourseLoadError(Integer.valueOf(bln));
                        } else {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            CourseInfo info1 = (CourseInfo) JsonUitl.stringToObject(data.toString(), CourseInfo.class);
                            callback.onCourseLoaded(info1);
                        }
                        // Logged after dispatch, so it is reached only when parsing did not throw.
                        Log.e("GetCourseDetail", result);
                    }
                });
    }

    @Override
    public void getCourseDetail(String id, GetCoursesDetailCallback coursesDetailCallback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Id", String.valueOf(id));
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/GetCourseDetail?")
                        .addParams(params)
                        .addHeads(headsMap)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetail", info.getRetDetail());
                        coursesDetailCallback.onGetCoursesDetailError();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        Log.e("getCourseDetail", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt compares numerically, so a Type of "1" or 1 both match. A missing
                        // Type becomes 0 and goes to onGetCoursesDetailFail with an empty Message
                        // if none is present.
                        int retCode = jsonObject.optInt("Type");
                        if (retCode == 1) {
                            JSONObject jsonArray = jsonObject.getJSONObject("Data");
                            CourseInfo info1 = (CourseInfo) JsonUitl.stringToObject(jsonArray.toString(), CourseInfo.class);
                            coursesDetailCallback.onGetCoursesDetailSuccess(info1);
                        } else {
                            coursesDetailCallback.onGetCoursesDetailFail(retCode, jsonObject.optString("Message"));
                        }


                    }
                });
    }

    /**
     * 上传统一接口
     */
    @Override
    public void commonUploadProgress(String data, CommonUploadProgressCallback callback) {
        // Posts the caller's JSON text unchanged to UploadCourseProcess. Unlike upNewPlayTime,
        // which hits the same endpoint, it reads no Data and reports only success or the Type and
        // Message.
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/appplay/UploadCourseProcess")
                        .addParamJson(data)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onUploadedError();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        int type = obj.optInt("Type");
                        if (type == 1) {
                            callback.onUploadedSuccess();
                        } else {
                            // Any Type other than 1 is passed through, including 0 when Type is
                            // absent, so the caller can react to specific codes.
                            callback.onUploadedFailure(type, obj.optString("Message"));
                        }
                    }
                });
    }

    @Override
    public void getEvaluateList(int courseId, String keyword, int page, int row, final LoadEvaluateCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", "" + courseId);
        params.put("Keyword", keyword);
        params.put("Page", "" + page);
        params.put("Rows", "" + row);
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/getCourseCommentList")
                        .addParams(params)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetailList", info.getRetDetail());
                        // Uses 0 so the caller can tell a transport failure apart from the 401
                        // sent for login expiry below.
                        callback.onGetEvaluateListFailure(0);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String retCode = jsonObject.optString("Type");
                        if ("401".equals(retCode)) {
                            callback.onGetEvaluateListFailure(401);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray list = data.optJSONArray("List");
                            // JsonUitl builds a raw List from the array text, so callers receive
                            // the elements without a generic type.
                            List list1 = JsonUitl.stringToList(list.toString(), CourseEvaluateBean.class);
                            callback.onGetEvaluateList(list1);
                        }
                    }
                });
    }

    @Override
    public void addCourseComment(String courseId, String content, String score, AddCourseCommentCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId);
        params.put("content", content);
        params.put("score", score + "");
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/AddCourseComment")
                        .addParams(params)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.onAddcommentError(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String s = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(s);
                        Gson gson = new Gson();
                        // Gson maps the validated JSON text into SimpleResult. Type 0 gives the
                        // server's message and Type 1 gives success. Any other Type fires no
                        // callback.
                        SimpleResult result = gson.fromJson(jsonObject.toString(), SimpleResult.class);
                        if (result.getType() == 0) {
                            callback.onAddcommentFailure(result.getMessage());
                        } else if (result.getType() == 1) {
                            callback.onAddCommentSuccess();
                        }


                    }
                });
    }

    @Override
    public void deleteCourseComment(String commentId, int position, DeleteCourseCommentCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CommentId", commentId);
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/DelCourseComment")
                        .addParams(params)
                        .addHeads(headsMap)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("deleteCommentIdRequest", info.getRetDetail());
                        callback.onDeletecommentError(info.getRetCode());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        Log.e("deleteCommentIdRequest", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws when Type is missing or not numeric. Every non-1 Type
                        // reports the same fixed message and ignores any server Message.
                        if (jsonObject.getInt("Type") == 1) {
                            callback.onDeleteCommentSuccess(position);
                        } else {
                            callback.onDeletecommentFailure("删除失败");
                        }


                    }
                });
    }

    @Override
    public void CheckLoginStatus(String mac, CheckLoginStatusCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Mac", mac);
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/CheckLoginStatus?")
                        .addParams(params)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        Gson gson = new Gson();
                        SimpleResult result1 = gson.fromJson(jsonObject.toString(), SimpleResult.class);
                        if (result1.getType() == 1) {
                            // Data is turned back into text and parsed as a JSONObject to read
                            // OnlineFlag, and getString throws if that key is absent.
                            JSONObject data = new JSONObject(result1.getData().toString());
                            String onlineFlag = data.getString("OnlineFlag");
                            // The flag is compared as text ignoring case, so both "false" and
                            // "False" trigger onLoginOut.
                            if ("false".equalsIgnoreCase(onlineFlag)) {
                                callback.onLoginOut();
                            }
                        }

                    }
                });
    }

    @Override
    public void upNewPlayTime(String data, UploadTimeNodeCallback callback) {
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/appplay/UploadCourseProcess")
                        .addParamJson(data)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        info.getRetDetail();
                        // Both failure paths pass "", null and "", so the caller cannot tell a
                        // transport error from a server rejection by the arguments alone.
                        callback.onUploadedFailure("", null, "");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String json = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(json);
                        String retCode = jsonObject.optString("Type");

                        if ("1".equals(retCode)) {
                            // Runs only on Type "1", and getJSONObject throws if Data is missing
                            // or not an object.
                            UpLoadCallInfo uploadInfo = (UpLoadCallInfo) JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(), UpLoadCallInfo.class);
                            callback.onUploaded(uploadInfo);
                        } else {
                            callback.onUploadedFailure("", null, "");
                        }

                    }
                });
    }

    @Override
    public void getEvaluateInfoList(int courseId, String keyword, int page, int row, LoadEvaluateInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", "" + courseId);
        params.put("Keyword", keyword);
        params.put("Page", "" + page);
        params.put("Rows", "" + row);
        Map<String, String> headsMap = new HashMap<>();
        headsMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder()
                        .setUrl("https://www.course.example/api/mobile/getCourseCommentList")
                        .addParams(params)
                        .addHeads(headsMap)
                        .setRequestType(1)
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("getCourseDetailList", info.getRetDetail());
                        // Uses the same failure code scheme as getEvaluateList, with 0 for a
                        // transport failure and 401 for the login-expired response below.
                        callback.onGetEvaluateListFailure(0);
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String retCode = jsonObject.optString("Type");
                        if ("401".equals(retCode)) {
                            callback.onGetEvaluateListFailure(401);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // Any Type other than "401" is treated as success, so Data must be
                            // present as an object for this mapping to run.
                            CourseEvaInfo courseEvaInfo = (CourseEvaInfo) JsonUitl.stringToObject(data.toString(), CourseEvaInfo.class);
                            callback.onGetEvaluateList(courseEvaInfo);
                        }
                    }
                });
    }
}
