/*
 * Uploads one attachment file and reports progress and the stored result to a GetFile callback.
 * The extension is taken from the file's path with ext and sent as a parameter alongside the plain
 * file name and the caller's file type. The file is attached to the request with a
 * ProgressCallback. On an HTTP 200 reply whose Type is 1, the returned Url and Size are combined
 * with the local name and an extension-based category into an Enclosure.
 */
package com.sytanix.module_urgenttasks.source.darasource;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_urgenttasks.source.TaskAddAttachmentSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAddAttachmentDataSource implements TaskAddAttachmentSource {

    @Override
    public void getFile(File fileToLoad, String fileType, GetFile callBack) {
        String fileExtension;
        String fileName = fileToLoad.getName();
        // ext works on the absolute path; a file with no dot yields null here.
        fileExtension = ext(fileToLoad.getAbsolutePath());
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", "" + User.getInstance().getSign());
        Log.e("attachType","" + fileType);
        Map<String, String> params = new HashMap<>();
        params.put("FileType", fileType);
        // FileCode and FileName both get the bare name, e.g. scan.png for /sdcard/docs/scan.png.
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExtension);
        HttpInfo info = HttpInfo.Builder().addParams(params)
                .setUrl("https://www.taskcenter.example/api/AppFile/UploadAttachment")
                .addHeads(head)
                .addUploadFile("", fileToLoad.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long sum, boolean done) {
                        Log.e("上传进度", percent + "");
                        // Only the percent value is forwarded; the total and sum byte counts are
                        // not passed on.
                        callBack.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String netTag, HttpInfo result) {
                        Log.e("fileExtension", fileExtension + "    " + result.getRetDetail());
                        // A non-200 HTTP code goes straight to OnFailure without parsing the body.
                        if (result.getNetCode() == 200) {
                            JSONObject jsonObjectjw;
                            try {
                                jsonObjectjw = new JSONObject(result.getRetDetail());
                                int type = jsonObjectjw.getInt("Type");
                                if (type == 1) {
                                    JSONObject jsonObject = jsonObjectjw.getJSONObject("Data");
                                    String fileUrl = jsonObject.getString("Url");
                                    String fileSize = jsonObject.getString("Size");
                                    // This local hides the fileType argument, so the uploaded
                                    // category does not affect the Enclosure. png, jpg and jpeg in
                                    // any case map to IMAGE, lowercase doc and docx to WORD, xls
                                    // to XLS and ppt to PPT; anything else leaves the type empty.
                                    // For scan.PNG the type is IMAGE; for notes.TXT it is empty.
                                    String fileType = "";
                                    Enclosure attContent = new Enclosure();
                                    attContent.setFileName(fileName);
                                    attContent.setFileUrl(fileUrl);
                                    if ("png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "jpeg".equalsIgnoreCase(fileExtension)) {
                                        fileType = "IMAGE";
                                        // Image attachments also carry their local path, which the
                                        // other categories leave unset.
                                        attContent.setFileImage(fileToLoad.getAbsolutePath());
                                    } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                        fileType = "WORD";
                                    } else if ("xls".equals(fileExtension)) {
                                        fileType = "XLS";
                                    } else if ("ppt".equals(fileExtension)) {
                                        fileType = "PPT";
                                    }
                                    attContent.setFileType(fileType);
                                    attContent.setFileSize(fileSize);
                                    callBack.showUploadFileSuccess(attContent);
                                } else {
                                    callBack.OnFailure();
                                }

                            } catch (JSONException e) {
                                // Parsing problems, such as a missing Data, Url or Size key, are
                                // reported as OnFailure.
                                e.printStackTrace();
                                callBack.OnFailure();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            callBack.OnFailure();
                        }
                    }
                }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Returns the text after the last dot: /sdcard/photo.jpeg gives jpeg, a trailing dot gives an
     * empty string, and no dot at all gives null.
     */
    public static String ext(String path) {
        int i = path.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        return path.substring(i + 1);
    }
}
