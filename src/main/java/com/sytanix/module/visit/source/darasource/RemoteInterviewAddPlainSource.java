/*
 * Talks to the remote interview API to create an interview plan and to upload its attachment
 * files. addInterViewPlain builds a JSON body from the plan fields, posts it with the current
 * user's sign in the ASPXAUTH header, and maps the reply's Type field to the success or error
 * callback. uploadFile sends the file along with descriptive form parameters and forwards progress
 * percentages. It then turns the server's Data object into an Enclosure whose file type is chosen
 * from the extension. Both methods read session values from User.getInstance() at call time, so
 * that session must be set before either runs.
 */
package com.sytanix.module.visit.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.visit.source.InterviewAddPlainDataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteInterviewAddPlainSource implements InterviewAddPlainDataSource {
    /**
     * The plan is sent as a JSON string through addParamJson, and the dates and smsFlag go through
     * exactly as given, with no checks or formatting here.
     */
    @Override
    public void addInterViewPlain(String title, String interviewDateS, String interviewDateE, String interviewContent, int interviewCount, String remark, JSONArray array, String smsFlag, int status, JSONArray userNamedList, AddInterViewPlainCallBack interviewAddPlainCallback) {
        String url  = "https://www.visitapp.example/api/AppInterview/InterviewCreate";
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("Title", title);
            jsonObject.put("InterviewDateStart", interviewDateS);
            jsonObject.put("InterviewDateEnd", interviewDateE);
            jsonObject.put("InterviewContent", interviewContent);
            jsonObject.put("InterviewCount", interviewCount);
            jsonObject.put("SMSFlag", smsFlag);
            //创建人账号
            jsonObject.put("UserId", User.getInstance().getUserAccount());
            jsonObject.put("Status", status);
            jsonObject.put("Remark", remark);

            // AttachList and UserNamedList are left out entirely when null or empty, so the server
            // never receives an empty array for either key.
            if (array != null && array.length() > 0){
                jsonObject.put("AttachList", array);
            }

            if (userNamedList != null && userNamedList.length() > 0){
                jsonObject.put("UserNamedList", userNamedList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The post is asynchronous, so this method returns before either callback fires.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParamJson(jsonObject.toString())
                                .build(),
                        new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                Log.e("创建成功", info.getRetDetail()+ "   " + array);
                                JSONObject obj = new JSONObject(info.getRetDetail());
                                // Only Type 1 counts as success; any other value, for example 0,
                                // calls addInterViewPlainError. A reply without Type, or one that
                                // is not JSON, makes the constructor or getInt throw out of
                                // onSuccess before either callback runs.
                                if (obj.getInt("Type") == 1){
                                    interviewAddPlainCallback.addInterViewPlainSuccess();
                                } else {
                                    interviewAddPlainCallback.addInterViewPlainError();
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A transport failure takes the same error path as a rejected
                                // plan, so the caller cannot tell the two apart.
                                Log.e("创建失败", info.getRetDetail());
                                interviewAddPlainCallback.addInterViewPlainError();
                            }
                        }
                );

    }

    // Returns the extension after the last dot, or null if there is none
    public static String ext(String path){
        // For "/sdcard/report.final.docx" the last dot gives "docx". A name with no dot returns
        // null, which uploadFile then treats as an unknown type.
        int index = path.lastIndexOf(".");
        if(index == -1){
            return null;
        }
        return path.substring(index+1);
    }
    @Override
    public void uploadFile(File file, String type, boolean isImage, int size, AddPlainUploadFileCallback addPlainUploadFileCallback) {
        String  url = "https://www.visitapp.example/api/AppFile/UploadAttachment";
        // The plain file name serves as FileCode and as FileName in the request, and later as the
        // Enclosure's name.
        final String fileName = file.getName();

        final String fileType = ext(file.getAbsolutePath());

        // These form parameters describe the file to the server; FileExtension may be null when
        // the name has no dot.
        Map<String, String> map = new HashMap<>();
        map.put("FileType", type);
        map.put("FileCode", fileName);
        map.put("FileName", fileName);
        map.put("FileExtension", fileType);

        HttpInfo httpInfo = HttpInfo.Builder()
                .addParams(map)
                .setUrl(url)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {
                        Log.e("上传进度", percent + "");
                        addPlainUploadFileCallback.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        // Only HTTP 200 goes on to parse the body; any other code goes straight to
                        // showUploadFileFail.
                        if (info.getNetCode() == 200) {
                            String fileUrl  = null;
                            String fileSize = null;
                            JSONObject obj  = null;
                            try {
                                obj = new JSONObject(info.getRetDetail());
                                // Within a 200 reply, Type must be 1 and Data must hold Url and
                                // Size. Otherwise, or on a JSONException, showUploadFileFail is
                                // called and the method returns before any Enclosure is built.
                                if (obj.getInt("Type") == 1) {
                                    JSONObject dataObj= obj.getJSONObject("Data");
                                    fileUrl = dataObj.getString("Url");
                                    fileSize = dataObj.getString("Size");
                                } else {
                                    addPlainUploadFileCallback.showUploadFileFail();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                addPlainUploadFileCallback.showUploadFileFail();
                                return;
                            }

                            String fType = "";
                            // Lowercasing lets "Photo.JPG" match "jpg". A null extension becomes
                            // the empty string here and so matches none of the branches below.
                            String lowerExt = fileType == null ? "" : fileType.toLowerCase();
                            Enclosure attachListBean = new Enclosure();
                            attachListBean.setFileName(fileName);
                            attachListBean.setFileUrl(fileUrl);
                            attachListBean.setFileSize(fileSize);

                            // Example: "scan.jpeg" gives IMAGE and keeps the local path as the
                            // image, and "plan.xlsx" gives EXCEL. "notes.pdf" or a name without a
                            // dot leaves the type empty. Only the image branch sets the local
                            // path.
                            if ("png".equals(lowerExt) || "jpg".equals(lowerExt) || "jpeg".equals(lowerExt)) {
                                fType = "IMAGE";
                                attachListBean.setFileImage(file.getAbsolutePath());
                            } else if ("doc".equals(lowerExt) || "docx".equals(lowerExt)) {
                                fType = "WORD";
                            } else if ("xls".equals(lowerExt) || "xlsx".equals(lowerExt)) {
                                fType = "EXCEL";
                            } else if ("ppt".equals(lowerExt) || "pptx".equals(lowerExt)) {
                                fType = "PPT";
                            }

                            attachListBean.setFileType(fType);
                            addPlainUploadFileCallback.showUploadFileSuccess(attachListBean);

                        } else {
                            addPlainUploadFileCallback.showUploadFileFail();
                        }
                    }
                }).build();

        // The upload starts asynchronously, and its outcome arrives only through the
        // ProgressCallback attached above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(httpInfo);


    }

}
