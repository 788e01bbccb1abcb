/*
 * Sends face images to a remote face-recognition HTTP service, either to register a face under a
 * phone number or to search for matching users within one fixed group. Public methods put the
 * image as Base64 into a JSON body and start an AsyncTask; the background step posts it with the
 * access token from APIService, and onPostExecute parses the reply on the main thread and reports
 * through a FaceAddCallback or FaceSearchCallback. A token error starts a token refresh and tells
 * the caller to retry, since the failed request is not resent.
 */
package com.sytanix.module.main.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.sytanix.module.main.APIService;
import com.sytanix.module.main.Config;
import com.sytanix.module.main.exception.FaceError;
import com.sytanix.module.main.facematch.Base64Util;
import com.sytanix.module.main.facematch.FileUtil;
import com.sytanix.module.main.model.AccessToken;
import com.sytanix.module.main.model.FaceAddResult;
import com.sytanix.module.main.model.FaceSearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceUtils {

    private static final String ACCESS_TOKEN = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String FACE_SEARCH = "https://aip.baidubce.com/rest/2.0/face/v3/search";
    //人脸注册
    private static final String FACE_ADD = "https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add";
    /**
     * Group faceAdd registers into and both search methods send as group_id_list.
     */
    private static final String GROUP_ID = "jyzx_zhoukouface";


    private static FaceUtils instance;

    private String accessToken;

    private FaceUtils(){}

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static FaceUtils getInstance(){
        if (instance == null){
            synchronized (FaceUtils.class){
                if (instance == null){
                    instance = new FaceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and reports later on the main thread, with mobile sent as both user_id and
     * user_info. A file read failure reports code -1 right away; a JSONException is only printed
     * and the callback never fires.
     */
    public void faceAdd(String path,String mobile,final FaceAddCallback callback){
        try {
            byte[] imgData = FileUtil.readFileByBytes(path);
            String imgStr = Base64Util.encode(imgData);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image",imgStr);
            jsonObject.put("image_type","BASE64");
            jsonObject.put("group_id",GROUP_ID);
            jsonObject.put("user_id",mobile);
            jsonObject.put("action_type","REPLACE");
            jsonObject.put("user_info",mobile);

            new FaceAddTask(callback).execute(jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error(-1, "图片读取失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like faceAdd but a search: no user fields, and group_id_list names the one group.
     */
    public void faceSearch(String path,final FaceSearchCallback callback){
        try {
            byte[] imgData = FileUtil.readFileByBytes(path);
            String imgStr = Base64Util.encode(imgData);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image",imgStr);
            jsonObject.put("image_type","BASE64");
            jsonObject.put("group_id_list",GROUP_ID);

            new FaceSearchTask(callback).execute(jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error(-1, "图片读取失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an image already in Base64, so there is no file read and no IOException path.
     */
    public void faceSearchBase64(String imgStr,final FaceSearchCallback callback){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image",imgStr);
            jsonObject.put("image_type","BASE64");
            jsonObject.put("group_id_list",GROUP_ID);

            new FaceSearchTask(callback).execute(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one registration: posts the body off the main thread, then turns the reply into a
     * FaceAddResult or an error.
     */
    private class FaceAddTask extends AsyncTask<String,Void,String> {
        FaceAddCallback mCallback;

        FaceAddTask(FaceAddCallback callback){
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                // Any exception here leaves result null, which onPostExecute reports as a failed
                // network request with code -1.
                result = com.sytanix.module.main.facematch.HttpUtil.post(FACE_ADD, APIService.getInstance().getAccessToken(), "application/json", strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // With no listener the reply is not parsed and no token refresh is started.
            if (mCallback == null) {
                return;
            }
            if (s == null) {
                mCallback.error(-1, "网络请求失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(s);
                // optInt yields 0 when error_code is absent, so such a reply takes the success
                // path.
                int error_code = object.optInt("error_code");
                if (error_code == 0){
                    //上传成功
                    JSONObject jsonObject = object.optJSONObject("result");
                    FaceAddResult result = new FaceAddResult();
                    result.setFaceToken(jsonObject.optString("face_token"));
                    // The face box comes from the nested location object: four longs plus rotation
                    // as an int.
                    JSONObject location = jsonObject.optJSONObject("location");
                    result.setLeft(location.optLong("left"));
                    result.setTop(location.optLong("top"));
                    result.setWidth(location.optLong("width"));
                    result.setHeight(location.optLong("height"));
                    result.setRotation(location.optInt("rotation"));
                    mCallback.success(result);
                    Log.d("FaceUtils",result.toString());
                } else if (error_code == 100 || error_code==110||error_code==111) {
                    // token invalid or expired: request a new one, caller has to retry
                    APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {

                        @Override
                        public void onResult(AccessToken result) {

                        }

                        @Override
                        public void onError(FaceError error) {

                        }
                    }, Config.apiKey,Config.secretKey);
                    // The refresh listeners are empty, so this error is sent without waiting on
                    // them; the caller must call faceAdd again.
                    mCallback.error(error_code,"正在获取token,请重试");
                } else {
                    String error_msg = object.optString("error_msg");
                    // The caller gets a fixed message; the service's error_msg only goes to the
                    // log.
                    mCallback.error(error_code,"人脸库上传失败");
                    Log.d("FaceUtils","code:" + error_code + ",msg:" + error_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.error(-1, "数据解析失败");
            }
        }
    }

    /**
     * Same flow as FaceAddTask, but the reply's user_list becomes FaceSearchResult entries.
     */
    private class FaceSearchTask extends AsyncTask<String,Void,String> {
        FaceSearchCallback mCallback;

        FaceSearchTask(FaceSearchCallback callback){
            mCallback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                result = com.sytanix.module.main.facematch.HttpUtil.post(FACE_SEARCH, APIService.getInstance().getAccessToken(), "application/json", strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mCallback == null) {
                return;
            }
            if (s == null) {
                mCallback.error(-1, "网络请求失败");
                return;
            }
            try {
                JSONObject object = new JSONObject(s);
                int error_code = object.optInt("error_code");
                if (error_code == 0){
                    //识别成功
                    JSONObject jsonObject = object.optJSONObject("result");
                    FaceSearchResult result = new FaceSearchResult();
                    result.setFaceToken(jsonObject.optString("face_token"));
                    JSONArray userList = jsonObject.optJSONArray("user_list");
                    List<FaceSearchResult.FaceUserList> faceUserListList = new ArrayList<>();
                    // Each entry is kept only if its score is above 70: with scores 85 and 70,
                    // only the 85 entry survives.
                    for(int i =0 ;i<userList.length() ;i++){
                        FaceSearchResult.FaceUserList faceUserList = new FaceSearchResult.FaceUserList();
                        JSONObject userItem = userList.getJSONObject(i);
                        faceUserList.setGroupId(userItem.optString("group_id"));
                        faceUserList.setUserId(userItem.optString("user_id"));
                        faceUserList.setUserInfo(userItem.optString("user_info"));
                        // optLong drops any fraction, so a score of 70.9 reads as 70 and is
                        // filtered out.
                        faceUserList.setScore(userItem.optLong("score"));
                        // only keep matches scoring above 70
                        if(faceUserList.getScore()>70){
                            faceUserListList.add(faceUserList);
                        }
                    }
                    result.setUserLists(faceUserListList);

                    // A successful reply with no entry above the threshold is still reported as an
                    // error with code -1, so success always carries at least one user.
                    if(faceUserListList.size()>0){
                        mCallback.success(result);
                    }else{
                        mCallback.error(-1,"人脸认证失败");
                    }

                    Log.d("FaceUtils",result.toString());
                } else if (error_code == 100 || error_code==110||error_code==111) {
                    // token invalid or expired: request a new one, caller has to retry
                    APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {

                        @Override
                        public void onResult(AccessToken result) {

                        }

                        @Override
                        public void onError(FaceError error) {

                        }
                    }, Config.apiKey,Config.secretKey);
                    // The search is not repeated after the refresh; the caller must search again.
                    mCallback.error(error_code,"正在获取token,请重试");
                } else {
                    String error_msg = object.optString("error_msg");
                    // Unlike FaceAddTask, the service's own error_msg reaches the caller.
                    mCallback.error(error_code,error_msg);
                    Log.d("FaceUtils","code:" + error_code + ",msg:" + error_msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.error(-1, "数据解析失败");
            }
        }
    }


    /**
     * Receives faceAdd's outcome on the main thread; code -1 marks local failures (file read,
     * network, parsing), other codes are the service's error_code.
     */
    public interface FaceAddCallback{
        void success(FaceAddResult result);

        void error(int code, String msg);
    }

    /**
     * Receives either search's outcome; code -1 also covers a search where no match scored above
     * 70.
     */
    public interface FaceSearchCallback{
        void success(FaceSearchResult result);

        void error(int code,String msg);
    }

}
