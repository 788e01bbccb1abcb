/*
 * Sends every plan request through post, which adds the user's sign header and picks either a JSON
 * body or form parameters. post turns the reply into a Reply call: Type 1 goes to success with the
 * parsed body, any other Type to error with the server Message, and a network failure to failure.
 * List calls build their form with listParams and read rows from Data.List with JsonUitl. Create
 * and modify calls forward the caller's JSON unchanged. uploadFile parses its reply on the request
 * thread and posts the Enclosure or a failure to the main thread through main.
 */
package com.sytanix.module_plan.source;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_plan.bean.PlanDataListInfo;
import com.sytanix.module_plan.bean.SupplementListInfo;
import com.sytanix.module_urgenttasks.config.Contants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计划的远程数据：计划与任务共用一套后台，地址取 module_urgenttasks 的 Contants。
 * 列表参数：cyberId 为 GroupId，key 为 Name，type 为 Status，pageIndex 为 Page，每页 10 条；
 * 空的参数不发送。结果都在主线程回调
 */
public class PlanDataSource implements PlanSource {

    /**
     * Page size, sent as Rows with every list request.
     */
    private static final String ROWS = "10";
    private static final String UPLOAD = "https://www.tasks.example/api/AppFile/UploadAttachment";
    /**
     * Created on the main looper, so upload results reach the UI thread whichever thread builds
     * the source.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * 一次请求的结果：Type 为 1 交给 success，否则 error(Message)；网络失败 failure
     */
    private interface Reply {
        void success(JSONObject body) throws Exception;

        void error(String message);

        void failure();
    }

    /**
     * A non-null json is sent as the body and params is ignored; with a null json, the params go
     * out as form fields.
     */
    private void post(String url, Map<String, String> params, JSONObject json, final Reply reply) {
        HttpInfo.Builder builder = HttpInfo.Builder().setUrl(url)
                .addHead("ASPXAUTH", User.getInstance().getSign());
        if (json != null) {
            builder.addParamJson(json.toString());
        } else {
            builder.addParams(params);
        }
        OkHttpUtil.Builder().build(this).doPostAsync(builder.build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject body = new JSONObject(info.getRetDetail());
                // optInt gives 0 for a missing Type, which goes to error with the Message, or with
                // an empty string when Message is missing.
                if (body.optInt("Type") == 1) {
                    reply.success(body);
                } else {
                    reply.error(body.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The HTTP details are dropped; callers learn only that the request failed.
                reply.failure();
            }
        });
    }

    private static Map<String, String> listParams(String cyberId, String userId, String key, String type, String pageIndex) {
        Map<String, String> params = new HashMap<>();
        // Pairs of form key and value. A null or empty value drops its key, so "" means no filter
        // rather than an empty one: cyberId "" with key "x" sends Name=x but no GroupId.
        String[][] pairs = {{"GroupId", cyberId}, {"UserId", userId}, {"Name", key}, {"Status", type}, {"Page", pageIndex}};
        for (String[] pair : pairs) {
            if (!TextUtils.isEmpty(pair[1])) {
                params.put(pair[0], pair[1]);
            }
        }
        // Rows is added after the filters, so it is present even when every other argument is
        // empty: all-empty input sends only Rows=10.
        params.put("Rows", ROWS);
        return params;
    }

    private static List<PlanDataListInfo> planList(JSONObject body) {
        // Reads the rows at Data.List and maps each by field name onto PlanDataListInfo.
        return JsonUitl.stringToList(body.optJSONObject("Data").optJSONArray("List").toString(), PlanDataListInfo.class);
    }

    @Override
    public void ManagePlanList(String cyberId, String userId, String key, String type, String pageIndex, final ManagePlanList callBack) {
        post(Contants.POST_URGENT_LIST, listParams(cyberId, userId, key, type, pageIndex), null, new Reply() {
            @Override
            public void success(JSONObject body) {
                callBack.getManagePlanListSuccess(planList(body));
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    @Override
    public void MyPlanList(String cyberId, String userId, String key, String type, String pageIndex, final MyPlanList callBack) {
        post(Contants.POST_MYURGENT_LIST, listParams(cyberId, userId, key, type, pageIndex), null, new Reply() {
            @Override
            public void success(JSONObject body) {
                // TotalCount is read from Data beside List; optInt gives 0 when it is missing.
                callBack.getMyPlanListSuccess(body.optJSONObject("Data").optInt("TotalCount"), planList(body));
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    @Override
    public void MyPlanReleser(JSONObject jsonObject, final MyPlanReleser callBack) {
        // The caller's JSON goes out as the body unchanged, with no form fields added.
        post(Contants.POST_RELEASE_TASK, null, jsonObject, new Reply() {
            @Override
            public void success(JSONObject body) {
                callBack.getMyPlanReleserSuccess();
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    @Override
    public void ModifyMyPlanDetails(JSONObject jsonObject, final ModifyMyPlanDetails callBack) {
        // Same JSON path as MyPlanReleser, with the edit endpoint and its own callback.
        post(Contants.POST_MODIFY_TASK, null, jsonObject, new Reply() {
            @Override
            public void success(JSONObject body) {
                callBack.getModifyMyPlanDetailsSuccess();
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    @Override
    public void ModifyMyPlanSuppleDetails(JSONObject jsonObject, final ModifyMyPlanSuppleDetails callBack) {
        // Same JSON path as ModifyMyPlanDetails, aimed at the supplement edit endpoint.
        post(Contants.POST_MODIFY_SUPPLE_TASK, null, jsonObject, new Reply() {
            @Override
            public void success(JSONObject body) {
                callBack.getModifyMyPlanSuppleDetailsSuccess();
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    @Override
    public void MyPlanSuppleReleser(JSONObject jsonObject, final MyPlanSuppleReleser callBack) {
        post(Contants.POST_SUPPLEMENT_TASK, null, jsonObject, new Reply() {
            @Override
            public void success(JSONObject body) {
                callBack.getMyPlanSuppleReleserSuccess();
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    /**
     * 一个计划（TaskId 为 id）的补充计划，cyberId 不为空时按 GroupId 过滤
     */
    @Override
    public void MyPlanSuplleList(String cyberId, String id, String pageIndex, final MyPlanSuplleList callBack) {
        // Only GroupId, Page and Rows can come from listParams here, since user, keyword and
        // status are null.
        Map<String, String> params = listParams(cyberId, null, null, null, pageIndex);
        // TaskId bypasses the empty-value filter, so it is always set in the form, even when
        // empty.
        params.put("TaskId", id);
        post(Contants.POST_SUPPLEMENTLIST_TASK, params, null, new Reply() {
            @Override
            public void success(JSONObject body) {
                // Same Data.List shape as the plan lists, mapped onto SupplementListInfo.
                callBack.getMyPlanSuplleListSuccess(JsonUitl.stringToList(
                        body.optJSONObject("Data").optJSONArray("List").toString(), SupplementListInfo.class));
            }

            @Override
            public void error(String message) {
                callBack.OnError(message);
            }

            @Override
            public void failure() {
                callBack.OnFailure();
            }
        });
    }

    /**
     * 上传附件，cyberId 作为 FileType；成功时 Enclosure 带服务器给的 Url 和 Size
     */
    @Override
    public void uploadFile(final File file, String cyberId, final UpLoadFile callBack) {
        final String name = file.getName();
        Map<String, String> params = new HashMap<>();
        // cyberId travels as FileType; the file name fills FileCode and FileName.
        params.put("FileType", cyberId);
        params.put("FileCode", name);
        params.put("FileName", name);
        // The extension is the text after the last dot: "plan.v2.docx" gives "docx", and a name
        // without a dot sends the whole name.
        params.put("FileExtension", name.substring(name.lastIndexOf('.') + 1));
        HttpInfo info = HttpInfo.Builder().setUrl(UPLOAD).addParams(params)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        callBack.getUpLoadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        Enclosure enclosure = null;
                        try {
                            JSONObject body = new JSONObject(info.getRetDetail());
                            // Success needs both HTTP 200 and Type 1; anything else leaves
                            // enclosure null.
                            if (info.getNetCode() == 200 && body.optInt("Type") == 1) {
                                enclosure = new Enclosure();
                                enclosure.setFileName(name);
                                enclosure.setFileUrl(body.getJSONObject("Data").getString("Url"));
                                enclosure.setFileSize(body.getJSONObject("Data").getString("Size"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // enclosure is reassigned above, so the Runnable needs a final copy.
                        final Enclosure result = enclosure;
                        // The caller is answered on the main thread even though the reply is
                        // parsed on the request thread.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    callBack.getUpLoadFileSuccess(result);
                                } else {
                                    // Upload failures go to OnFailure, the same callback used for
                                    // request failures, and carry no message.
                                    callBack.OnFailure();
                                }
                            }
                        });
                    }
                }).build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }
}
