/*
 * Calls the remote API for the profile screen. Each method sends the user's sign as the ASPXAUTH
 * header, posts asynchronously and turns the JSON reply into callback calls. Type 1 means success;
 * any other Type goes to the Fail callback with that type and the server Message, while the
 * request-level onFailure path goes to Error. The course list uses one failure callback for
 * everything. The photo upload sends a file instead and moves its result to the main looper.
 */
package com.sytanix.module.me.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteMeFragmentSource implements MeFragmentDataSource {

    @Override
    public void getSignIn(final SetSignInCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("SignInFrom", "Android");
        Map<String,String> headers = new HashMap<>();
        // The empty-string concatenation turns the sign into text, so a null sign is sent as the
        // text null.
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/mobile/SignIn").addHeads(headers).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        // optInt gives 0 when Type is missing, which lands in the fail branch with
                        // type 0.
                        int type = jsonObject.optInt("Type");
                        if (1 == type) {
                            callback.onSetSignInSuc(jsonObject.optString("Message"));
                        } else {
                            callback.onSetSignInFail(type, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // No body is parsed here; the HttpInfo's own string form becomes the error
                        // message.
                        callback.onSetSignInError(info.toString());
                    }
                });
    }

    @Override
    public void getUserInfo(final GetUserInfoCallback callback) {
        Map<String,String> headers = new HashMap<>();
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/mobile/GetUserInfo").addHeads(headers).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        Log.e("getUserInfo", "GetUserInfo response received");
                        JSONObject jsonObject = new JSONObject(retDetail);

                        int type = jsonObject.optInt("Type");
                        if (1 == type) {
                            // getJSONObject throws if Data is missing or not an object, leaving
                            // onSuccess without calling either result method.
                            UserInfo userInfo = JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(), UserInfo.class);
                            callback.onGetUserInfoSuc(userInfo);
                        } else {
                            callback.onGetUserInfoFail(type, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getUserInfo", info.getRetDetail());
                        callback.onGetUserInfoError(info.toString());
                    }
                });
    }

    /**
     * 上传用户图片
     * @param photo
     * @param callback
     */
    @Override
    public void uploadUserPhoto(File photo, String fileType, final UploadUserPhotoCallback callback) {
        // Code and name are both the bare file name; the extension is taken from the full path.
        String FileCode = photo.getName();
        String FileName = photo.getName();
        // ext returns null when the path has no dot, so FileExtension can be null in the parameter
        // map.
        String FileExtension = ext(photo.getAbsolutePath());
        Map<String,String> params = new HashMap<>();
        params.put("FileType", fileType);
        params.put("FileCode", FileCode);
        params.put("FileName", FileName);
        params.put("FileExtension", FileExtension);
        HttpInfo info =HttpInfo.Builder().addParams(params).setUrl("https://www.study-portal.example/api/AppFile/UploadAttachment").addHead("ASPXAUTH", User.getInstance().getSign()).addUploadFile(""
                ,  photo.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long length, boolean done) {

                    }

                    @Override
                    public void onResponseSync(String str, final HttpInfo info) {
                        // Called on the request thread; the view toasts, so answer on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                    // getInt, unlike the optInt used elsewhere, throws on a
                                    // missing Type, which the catch reports as a fail with type 0.
                                    int type = jsonObject.getInt("Type");
                                    if (type == 1) {
                                        JSONObject data = jsonObject.getJSONObject("Data");
                                        // Reports the Url field of Data, or an empty string if Url
                                        // is absent.
                                        callback.onUploadUserPhotoSuc(data.optString("Url"));
                                    } else {
                                        callback.onUploadUserPhotoFail(type, jsonObject.optString("Message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Any malformed reply, including a missing Data object, ends
                                    // here with type 0 and a fixed failure text.
                                    callback.onUploadUserPhotoFail(0, "修改头像失败！");
                                }
                            }
                        });
                    }
                }).build();
        // This uses the default client and its upload call, so results arrive only through
        // onResponseSync above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }


    /**
     * 获取扩展名
     */
    public static String ext(String url) {
        // Example: /sdcard/pic/a.photo.jpg gives jpg because the last dot is used; a path ending
        // in a dot gives an empty string.
        int i = url.lastIndexOf(".");
        if (i == -1) return null;
        return url.substring(i + 1);
    }

    @Override
    public void setUserPhoto(final String photoUrl, final SetUserPhotoCallback callback) {
        Map<String,String> params = new HashMap<>();
        // photoUrl is final because the success callback echoes it back instead of reading a URL
        // from the reply.
        params.put("PhotoUrl", photoUrl);
        Map<String,String> headers = new HashMap<>();
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/mobile/SetUserPhoto").addHeads(headers).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        int type = jsonObject.optInt("Type");
                        if (1 == type) {
                            callback.onSetUserPhotoSuc(photoUrl);
                        } else {
                            callback.onSetUserPhotoFail(type, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onSetUserPhotoError(info.toString());
                    }
                });
    }

    @Override
    public void getUserCourseList(final GetUserCourseCallBack courseCallBack) {
        Map<String,String> params = new HashMap<>();
        // Always the first page of five courses.
        params.put("page", "1");
        params.put("pageCount", "5");
        Map<String,String> headers = new HashMap<>();
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.study-portal.example/api/mobile/GetUserCourseInfoList").addHeads(headers).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getUserCourseList", info.getRetDetail());
                        JSONObject object = new JSONObject(info.getRetDetail());
                        int type = object.optInt("Type");
                        if (type == 1) {
                            JSONObject data = object.getJSONObject("Data");
                            // getJSONObject and getJSONArray throw if Data or its List array is
                            // missing.
                            List<CourseInfoBean> courseInfoBeens = JsonUitl.stringToList(data.getJSONArray("List").toString(), CourseInfoBean.class);
                            // A null list from the converter is reported like a server failure,
                            // using the reply's Message.
                            if (courseInfoBeens != null) {
                                courseCallBack.getUserCourseList(courseInfoBeens);
                            } else {
                                // getString throws when Message is absent, unlike the optString
                                // used by the other methods.
                                courseCallBack.getUserCourseListFail(object.getString("Message"));
                            }
                        } else {
                            courseCallBack.getUserCourseListFail(object.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The raw failure body, not a parsed message, is what the caller receives.
                        courseCallBack.getUserCourseListFail(info.getRetDetail());
                        Log.e("getUserCourseList", info.getRetDetail());
                    }
                });
    }
}
