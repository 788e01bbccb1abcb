/*
 * Fetches course details and reports playback progress to the learning server, and falls back to
 * two local DAOs when the device is offline or the server rejects an upload. Every request carries
 * the signed-in user's sign as the ASPXAUTH header and runs asynchronously through OkHttpUtil, so
 * results only arrive in the Callback objects. Most replies are JSON whose Type field picks the
 * branch: "1" means accepted, "401" opens the logout dialog, and anything else is treated as a
 * failure. MP4 progress is kept in nstdcProgressDao per course, and node study data in nodeSaveDao
 * per course and node. The offline-upload methods resend those saved rows and then mark or delete
 * them when the server accepts them.
 */
package com.sytanix.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.sytanix.module.common.base.BaseApplication;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.common.utils.NetworkStatus;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.bean.NodeBean;
import com.sytanix.module_video.callback.ChnnelCallBack;
import com.sytanix.module_video.callback.RichMeidaCourseCallBack;
import com.sytanix.module_video.db.NodeSaveDao;
import com.sytanix.module_video.db.NstdcProgressDao;
import com.sytanix.module_video.utils.ImeiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情获取与学习进度上报，无网络或上报失败时进度保存到本地。
 */
public class PlayVideoPresenter {
    /**
     * Read only by GetCourseDetail, which calls it without a null check, so that method needs one
     * of the constructors that set it.
     */
    private ChnnelCallBack.CourseDetailCallBack callBack;
    private Context mContext;
    /**
     * Set only by the four-argument constructor; saveMp4Progress calls it without a null check, so
     * uploadTimeNode needs that constructor.
     */
    private NstdcProgressDao nstdcProgressDao;
    /**
     * Set only by the four-argument constructor and used by saveJYAiccProgress;
     * postOfflineUserStudyData uses the DAO passed as its own parameter instead.
     */
    private NodeSaveDao nodeSaveDao;
    /**
     * Leaves the callback and both DAOs null, so it suits only methods that do not touch them:
     * postUploadCourseProgress, postOfflineUserStudyData, UploadOfflineTimeNode (which checks its
     * DAO for null), CheckLoginStatus and LoginOut.
     */
    public PlayVideoPresenter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Enough for GetCourseDetail, but not for the progress methods that write to the DAOs.
     */
    public PlayVideoPresenter(Context mContext,ChnnelCallBack.CourseDetailCallBack callBack) {
        this.mContext=mContext;
        this.callBack=callBack;
    }

    public PlayVideoPresenter(Context mContext, ChnnelCallBack.CourseDetailCallBack callBack, NstdcProgressDao nstdcProgressDao, NodeSaveDao mNodeSaveDao) {
        this.callBack=callBack;
        this.mContext=mContext;
        this.nstdcProgressDao=nstdcProgressDao;
        this.nodeSaveDao =mNodeSaveDao;
    }

    /**
     * 获取课程详情
     */
    public void GetCourseDetail(String tag) {

        // The trailing "?" is part of the URL string; the Id parameter is added by HttpInfo.
        String url = "https://www.learning.example/api/mobile/GetCourseDetail?";
        //封装请求参数
        Map<String, String> Params = new HashMap<>();
        // The tag argument is sent as the course Id.
        Params.put("Id", tag);
        //请求头
        Map heads = new HashMap();
        // Concatenating with "" turns a null sign into the text "null", so the header value itself
        // is never null.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        // Unlike the other requests, which use OkHttpUtil.getDefault, this one builds a client
        // with its own cache survival time and cache type, passed through to OkHttpUtil as given.
        OkHttpUtil.Builder().setCacheSurvivalTime(10).setCacheType(4).build(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParams(Params).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String jsonObject = info.getRetDetail();
                        Log.e("GetCourseDetail",jsonObject);
                        JSONObject jsonobject = new JSONObject(jsonObject);
                        String Type = jsonobject.optString("Type");
                        // A 401 shows the logout dialog and skips the callback, so the screen
                        // receives no course data.
                        if ("401".equals(Type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                        } else {
                            // getJSONObject throws JSONException when Data is missing or is not an
                            // object; onSuccess declares that exception, so it escapes to
                            // OkHttpUtil instead of reaching callBack.
                            String data = jsonobject.getJSONObject("Data").toString();
                            CourseInfo courseInfo = (CourseInfo) JsonUitl.stringToObject(data, CourseInfo.class);
                            callBack.onCourseDetail(courseInfo);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();
                        ToastUtils.showShortToast("");
                    }
                });
    }

    /**
     * MP4上传进度
     */
    public void uploadTimeNode(final String TimeNode, final String CourseId, final int ms) {

        Log.e("uploadTimeNode",TimeNode);
        // This exact value is treated as nothing to report, and the method returns before any
        // network or database work.
        if(TimeNode.equals("000000")){
            return;
        }
        Log.e("uploadTimeNode", TimeNode);

        String state;
        // A status greater than zero is taken as connected; zero or below goes straight to the
        // offline save.
        if (NetworkStatus.getNetWorkStatus(mContext)> 0) {
            //有网络上传进度
            state = "online";
            final String url = "https://www.learning.example/api/mobile/UploadTimeNode";
            //封装参数
            final Map<String, String> Params = new HashMap<>();
            Params.put("TimeNode", TimeNode);
            Params.put("CourseId", CourseId);
            //请求头
            Map heads = new HashMap();
            heads.put("ASPXAUTH", "" + User.getInstance().getSign());
            // The request is asynchronous, so the save below runs before either callback fires,
            // and a callback can later overwrite that row.
            OkHttpUtil.getDefault(this).doAsync(
                    HttpInfo.Builder().setUrl(url).addParams(Params).addHeads(heads).setRequestType(1).build(),
                    new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            String json = info.getRetDetail();
                            Log.e("uploadTimeNode", json);

                            String json1=info.getRetDetail();
                            // A transport failure rewrites the row that was just saved as "online"
                            // so that it is marked "offline".
                            saveMp4Progress(TimeNode,CourseId,ms,"offline");
                            ToastUtils.showShortToast("进度提交失败,保存本地");
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, JSONException {

                            String jsonObject =info.getRetDetail();
                            Log.e("uploadTimeNode", jsonObject);

                            JSONObject jsonobject = new JSONObject(jsonObject);
                            String Type = jsonobject.optString("Type");
                            // Type "1" leaves the "online" row from the earlier save unchanged.
                            if ("1".equals(Type)) {
                                return;
                            } else {
                                if ("401".equals(Type)){
                                    DialogShowUtils.showLoginOutDialog(mContext);
                                }
                                // Any other Type, including 401, also marks the row "offline". For
                                // example, when the device is connected and the server replies
                                // with Type "0", the row is first saved as "online" and then
                                // rewritten as "offline" here.
                                saveMp4Progress(TimeNode,CourseId,ms,"offline");
                                ToastUtils.showShortToast("进度提交失败");
                            }
                        }
                    });

        }else {
            //无网络保存进度
            state = "offline";
        }
        // Runs on both paths. When offline it is the only save; when online it records "online"
        // straight away, before the server has answered.
        saveMp4Progress(TimeNode,CourseId,ms,state);

    }
    /**
     * 保存MP4进度
     */
    private void saveMp4Progress(String seconds, String courseId,int position,String state) {

        // findProgress returns -1 when the course has no row yet. In that case a row is inserted
        // under the current username; otherwise the existing row is updated. Note the argument
        // mapping: seconds receives the TimeNode string and position receives the ms value.
        int whetherExiste = nstdcProgressDao.findProgress(courseId);
        if (whetherExiste == -1) {
            nstdcProgressDao.addNstdcProgress(User.getInstance().getUsername(), courseId, position, seconds,state);
        } else {
            nstdcProgressDao.updateProgress(courseId, position, seconds,state);
        }
    }
    /**
     * MP4离线进度上传
     */
    public void UploadOfflineTimeNode(final String CourseId, String timenode) {
        // Uses the same endpoint as uploadTimeNode, for progress that was saved earlier. On
        // failure nothing local changes, so the saved row stays as it was.
        final String url = "https://www.learning.example/api/mobile/UploadTimeNode";
        //封装参数
        Map<String, String> Params = new HashMap<>();
        Params.put("CourseId", CourseId);
        Params.put("TimeNode", timenode);

        //请求头
        Map heads = new HashMap();
        heads.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParams(Params).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();
                        ToastUtils.showShortToast("离线进度提交失败");
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {

                        Log.e("UploadOfflineTimeNode",info.getRetDetail());
                        String jsonObject =info .getRetDetail();
                        JSONObject jsonobject = new JSONObject(jsonObject);
                        String Type = jsonobject.optString("Type");
                        // A 401 returns before the Type check, so the local row keeps its current
                        // state.
                        if ("401".equals(Type)){
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        if ("1".equals(Type)) {
                            //上传成功
                            if (nstdcProgressDao != null) {
                                // Only the state changes, to "online". The null check lets
                                // presenters built without a DAO call this method without
                                // crashing.
                                nstdcProgressDao.updateProgress(CourseId,"online");
                            }
                        }else {
                            ToastUtils.showShortToast("离线进度提交失败");
                        }
                    }
                });
    }


    /**
     * 用户学习数据上报
     */
    String date = "";
    /**
     * Builds a body of the form {courseId, Data:[{NodeId, Time, Status}]}. It sends the body when
     * connected and otherwise stores the Data array text in nodeSaveDao. The array text is kept in
     * the date field before it is copied into studyData.
     */
    public void postUserStudyData(final String courseId, final NodeBean node, final int time, final int nodeposition) {

        //json
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject parms = new JSONObject();
            parms.put("NodeId", node.getNodeId());
            // Milliseconds are turned into whole seconds by integer division; for example, 75500
            // becomes 75.
            parms.put("Time", time / 1000);
            // Status "C" in any letter case is forwarded as the node gives it; every other status,
            // including null, is sent as "S".
            if ("C".equalsIgnoreCase(node.getStatus())) {
                parms.put("Status", node.getStatus());
            } else {
                parms.put("Status", "S");
            }
            JSONArray dateArray = new JSONArray();
            // The array always holds exactly one entry, this node.
            dateArray.put(0, parms);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", dateArray);
            // Only the array is stored for offline use, without courseId. postOfflineUserStudyData
            // later wraps such text back into the same body shape.
            date = dateArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final local copy is made so the anonymous callbacks can capture the payload.
        final String studyData = date;
        //有网络上传进度
        final String url = "https://www.learning.example/api/mobile/SyncUserStudyData";


        if (NetworkStatus.getNetWorkStatus(mContext)> 0) {
            Map heads = new HashMap();
            heads.put("ASPXAUTH", ""+ User.getInstance().getSign());

            OkHttpUtil.getDefault(this).doAsync(
                    HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString()).addHeads(heads).setRequestType(1).build(),
                    new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            // A transport failure keeps the payload locally, using the same path
                            // as having no network.
                            saveJYAiccProgress(courseId, node, nodeposition, studyData);
                        }
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, JSONException {
                            String jsonObject =info .getRetDetail();
                            JSONObject jsonobject = new JSONObject(jsonObject);
                            String Type = jsonobject.optString("Type");
                            if ("401".equals(Type)){
                                DialogShowUtils.showLoginOutDialog(mContext);
                                return;
                            }
                            // On acceptance nothing is written locally, so no offline row is
                            // created for this node.
                            if ("1".equals(Type)) {
                                //上传成功
                            }else {
                                saveJYAiccProgress(courseId, node, nodeposition, studyData);
                                ToastUtils.showShortToast("进度提交失败");
                            }
                        }
                    });

        } else {
            saveJYAiccProgress(courseId, node, nodeposition, studyData);
        }

    }

    /**
     * 离线保存
     */
    private void saveJYAiccProgress(String courseId, NodeBean node, int time, String data) {

        //查询保存此节点的进度
        if (nodeSaveDao.isExite(courseId, node.getNodeId())) {
            // Updates or inserts a row keyed by course and node, always with state "offline". The
            // third argument comes from the caller's nodeposition, even though the parameter here
            // is named time.
            nodeSaveDao.updateVedioProgress(courseId, node.getNodeId(), time, data, "offline");
        } else {
            nodeSaveDao.insertVedioProgress(User.getInstance().getUsername(), courseId, node.getNodeId(), time, data, "offline");
        }

    }

    /**
     * 课程进度上报
     */
    public void postUploadCourseProgress(String requestid, final String courseType, final RichMeidaCourseCallBack richMeidaCourseCallBack) {

        // requestid is not an id parameter: it is sent unchanged as the JSON request body.
        final String url = "https://www.learning.example/api/appplay/UploadCourseProcess";
        Map heads = new HashMap();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParamJson(requestid).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        Log.e("UPLOADCOURSEPROCESS", info.getRetDetail());
                        // The toast is prefixed with courseType, so the user sees which kind of
                        // content failed to upload.
                        ToastUtils.showShortToast( courseType + "进度提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String json=info.getRetDetail();
                        Log.e("UPLOADCOURSEPROCESS", json);
                        JSONObject jsonObject = new JSONObject(json);
                        String Type = jsonObject.optString("Type");
                        // optString returns "" for a missing Type, so this equals call cannot
                        // throw on a missing field.
                        if (Type.equals("1")) {
                            //提交上传数据
                            if(courseType.equals("视频")){
                                richMeidaCourseCallBack.VideoUploadSuccess();
                            }
                            if(courseType.equals("音频")){
                                richMeidaCourseCallBack.AudioUploadSuccess();
                            }
                            if(courseType.equals("文章")){
                                richMeidaCourseCallBack.TextUploadSuccess();
                            }
                            if(courseType.equals("PPT")){
                                richMeidaCourseCallBack.PPTUploadSuccess();
                            }
                            if(courseType.equals("考试")){
                                richMeidaCourseCallBack.ExamUploadSuccess();
                            }
                            if(courseType.equals("评论")){
                                richMeidaCourseCallBack.CommentUploadSuccess();
                            }
                        } else {
                            //提交失败
                            ToastUtils.showShortToast( courseType + "进度提交失败");

                        }

                    }
                });
    }

    /**
     * 用户学习数据离线上传
     */
    public void postOfflineUserStudyData(final String courseId, final String nodeId, final String offlineData,
                                         final NodeSaveDao nodeSaveDao) {


        // Rebuilds the same body shape as postUserStudyData from the saved array text.
        JSONArray dateArray;
        JSONObject jsonObject = new JSONObject();

        try {
            dateArray = new JSONArray(offlineData);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", dateArray);

        } catch (JSONException e) {
            // If offlineData is not a valid JSON array, nothing is put into jsonObject and an
            // empty object is sent.
            e.printStackTrace();
        }
        Map heads = new HashMap();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        final String url = "https://www.learning.example/api/mobile/SyncUserStudyData";
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString()).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failure leaves the saved row in nodeSaveDao untouched.
                        String json = info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String json =info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(json);
                        String Type = jsonObject.optString("Type");
                        if ("401".equals(Type)){
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        // On acceptance the row for this course and node is deleted through the
                        // DAO passed in as a parameter, not through the field.
                        if ("1".equals(Type)) {
                            //上传成功
                            nodeSaveDao.deleteofflineInfo(courseId, nodeId);
                        } else {
                            //提交失败
                            ToastUtils.showShortToast("进度提交失败");

                        }
                    }
                });

    }
    /**
     * Sends the device id from ImeiUtils as Mac. The method returns null right away; the reply is
     * handled only in the callback, where a 401 shows the logout dialog.
     */
    public String CheckLoginStatus(){
        final String url = "https://www.learning.example/api/mobile/CheckLoginStatus?";
        Map<String, String> Params = new HashMap<>();
        Params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        //请求头
        Map heads = new HashMap();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParams(Params).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String Json =info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(Json);
                        String Type = jsonObject.optString("Type");
                        if ("401".equals(Type)){
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        boolean data = jsonObject.getJSONObject("Data").optBoolean("OnlineFlag");
                    }
                });
        return null;
    }
    /**
     * Sends the same request as CheckLoginStatus, with the same Mac parameter and header, but
     * neither callback acts on the reply.
     */
    public void LoginOut(){
        final String url = "https://www.learning.example/api/mobile/CheckLoginStatus?";
        Map<String, String> Params = new HashMap<>();
        Params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        //请求头
        Map heads = new HashMap();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().setUrl(url).addParams(Params).addHeads(heads).setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String json = info.getRetDetail();

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String json =info.getRetDetail();
                    }
                });
    }

}
