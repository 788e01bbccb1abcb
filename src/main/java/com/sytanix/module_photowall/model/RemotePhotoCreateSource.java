/*
 * Talks to the server when a post is published. uploadImg sends one picture as a multipart upload
 * with file metadata and parses the reply on the request thread. It then posts either an Enclosure
 * or a failure text to the main thread through mainHandler. photoCreate serializes the title,
 * group, area, description and those Enclosures into one JSON body. Both requests carry the user's
 * sign in the ASPXAUTH header, and both treat Type 1 in the reply as success.
 */
package com.sytanix.module_photowall.model;

import android.os.Handler;
import android.os.Looper;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module_photowall.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布微党圈：图片传到附件接口，创建时以 JSON 提交标题、地区、描述和图片列表
 */
public class RemotePhotoCreateSource implements PhotoCreateDataSource {

    /**
     * Built on the main looper, so it can be created on any thread and every upload result it
     * posts reaches the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void photoCreate(String title, int happenGroupId, String happenArea, String desc, List<Enclosure> enclosures, final PhotoCreateCallback callback) {
        String json;
        try {
            // Each Enclosure becomes an object with Name, Url and Size. An empty list yields an
            // empty AttachList array rather than leaving the key out.
            JSONArray attachList = new JSONArray();
            for (Enclosure enclosure : enclosures) {
                attachList.put(new JSONObject().put("Name", enclosure.getFileName())
                        .put("Url", enclosure.getFileUrl()).put("Size", enclosure.getFileSize()));
            }
            // With org.json a null value removes its key, so a null title, area or description is
            // left out of the body instead of being sent as null.
            json = new JSONObject().put("Name", title).put("HappenGroupId", happenGroupId).put("HappenArea", happenArea)
                    .put("Content", desc).put("AttachList", attachList).toString();
        } catch (JSONException e) {
            // A failure while building the JSON is reported through onPhotoCreatedFail with the
            // exception text, and no request is sent.
            callback.onPhotoCreatedFail(e.getMessage());
            return;
        }
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Constants.PHOTO_WALL_CREATE)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParamJson(json)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        // optInt yields 0 when Type is missing or not numeric, so such a reply
                        // arrives as onPhotoCreatedError(0).
                        int type = new JSONObject(info.getRetDetail()).optInt("Type");
                        if (type == 1) {
                            callback.onPhotoCreatedSuccess();
                        } else {
                            callback.onPhotoCreatedError(type);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        // Network failures reuse onPhotoCreatedError with the HTTP code, so a
                        // server Type 401 and an HTTP 401 arrive alike.
                        callback.onPhotoCreatedError(info.getNetCode());
                    }
                });
    }

    @Override
    public void uploadImg(final File file, String fileId, boolean isLastPic, final int count, final PhotoImgUpLoadCallBack callBack) {
        final String fileName = file.getName();
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileId);
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        // The extension is everything after the last dot: "a.b.jpg" gives "jpg". A name with no
        // dot gives lastIndexOf -1, so the whole name is sent.
        params.put("FileExtension", fileName.substring(fileName.lastIndexOf('.') + 1));
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://www.partyapp.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(params)
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        callBack.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo result) {
                        // 在请求线程读出结果，回到主线程再交给界面
                        String error = fileName;
                        Enclosure enclosure = null;
                        try {
                            JSONObject object = new JSONObject(result.getRetDetail());
                            String type = object.optString("Type");
                            // optString turns a numeric Type 1 into "1", so the comparison works
                            // whether the server sends a number or a string.
                            if ("1".equals(type)) {
                                // getJSONObject throws when Data is missing. That lands in the
                                // catch before enclosure is created, and is reported as a failure
                                // with the file name.
                                JSONObject data = object.getJSONObject("Data");
                                enclosure = new Enclosure();
                                enclosure.setFileName(fileName);
                                enclosure.setFileUrl(data.optString("Url"));
                                enclosure.setFileSize(data.optString("Size"));
                                enclosure.setFileType("IMAGE");
                                // The local path of the uploaded file is kept on the Enclosure
                                // alongside the server Url.
                                enclosure.setFileImage(filePath);
                            } else if ("401".equals(type)) {
                                error = "401";
                            }
                        } catch (JSONException e) {
                            // 不是 JSON（如请求失败）：按上传失败处理
                        }
                        // enclosure and error are reassigned above, so the Runnable needs final
                        // copies.
                        final Enclosure uploaded = enclosure;
                        final String message = error;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uploaded != null) {
                                    callBack.UpLoadSuccess(uploaded, count);
                                } else {
                                    callBack.UpLoadFail(message);
                                }
                            }
                        });
                    }
                })
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }
}
