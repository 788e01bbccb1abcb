/*
 * Bridges the video player screen and CourseDetailSource. Each contract method starts an
 * asynchronous request on the source and translates its callback into a call on the view. Course
 * detail, the evaluation list, comment submission and login checks reach the view through it.
 * Progress uploads that fail are passed to saveJYAiccProgress, which logs them. The presenter
 * keeps exactly one view and one source for its whole lifetime and holds no other state.
 */
package com.sytanix.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.sytanix.module_video.bean.CourseEvaluateBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.bean.NodeBean;
import com.sytanix.module_video.bean.UpLoadCallInfo;
import com.sytanix.module_video.listener.VideoDetailInterface;
import com.sytanix.module_video.listener.VideoPlayerContract;
import com.sytanix.module_video.source.CourseDetailSource;

import java.util.List;

public class CourseDetailPresenter implements VideoPlayerContract.Presenter{

    private VideoPlayerContract.View mView;
    private CourseDetailSource courseDetailSource;

    /**
     * Registers itself on the view before creating the source, so the view already holds its
     * presenter when the first request runs.
     */
    public CourseDetailPresenter(VideoPlayerContract.View mView, Context context){
        this.mView = mView;
        mView.setPresenter(this);
        courseDetailSource = new CourseDetailSource(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCouseDetailRequest(int mCoursesId) {
        courseDetailSource.getCourseList(mCoursesId, new VideoDetailInterface.LoadCoursesCallback() {
            @Override
            public void onCourseLoaded(CourseInfo courses) {
                mView.loadCourseDetail(courses);
            }

            @Override
            public void onCourseLoadError(int errorCode) {
                // Only a 401 is forwarded, as a login-state error. Any other error code leaves the
                // view untouched.
                if(errorCode == 401){
                    mView.onLoginStatusError();
                }
            }
        });
    }

    public void findAllDBcourse(){

    }

    @Override
    public void uploadSingleNode(final String unSendTime,String courseId,final int courseTime) {
           // On success nothing happens. On failure the node from the callback is logged with
           // unSendTime as the jump total, courseTime as the total time, an empty learn time and
           // the flag "true".
           courseDetailSource.upLoadTimeNode(unSendTime, courseId, courseTime,new VideoDetailInterface.UploadTimeNodeCallback() {
               @Override
               public void onUploaded(UpLoadCallInfo info) {

               }

               @Override
               public void onUploadedFailure(String courseId, NodeBean bean, String learnTime) {
                   saveJYAiccProgress(courseId, bean, unSendTime, String.valueOf(courseTime), "", "true");
               }
           });
    }

    public void uploadMultipleNode(String courseId,final NodeBean node,final int spenttime){
        // Differs from uploadSingleNode in both outcomes. Success notifies the view, and failure
        // records spenttime and the callback's learnTime with an empty total time and the flag
        // "false".
        courseDetailSource.postUserStudyData(courseId,node,spenttime, new VideoDetailInterface.UploadTimeNodeCallback() {
            @Override
            public void onUploaded(UpLoadCallInfo respInfo) {
                mView.onUploadNodeSuccess();
                Log.i("uploadMultipleNode", "上传多视频进度成功" + node.getNodeName());
            }

            @Override
            public void onUploadedFailure(String courseId, NodeBean nodeBean, String learnTime) {
                Log.i("uploadMultipleNode", "上传多视频进度失败 保存本地" +  nodeBean.getNodeName());
                saveJYAiccProgress(courseId, nodeBean, String.valueOf(spenttime), "", learnTime, "false");
            }
        });
    }

    public void uploadOfflineNode(){

    }

    /**
     * Logs only the course id and the quickjumpTotal value; the other arguments are accepted but
     * not read.
     */
    private void saveJYAiccProgress(String coursId, NodeBean node, String quickjumpTotal, String totalTime, String learnTime, String unsendCount){

        Log.i("saveJYAiccProgress","上传失败，保存数据库 courseId = " + coursId + " upTime = " + quickjumpTotal);

    }

    @Override
    public void getEvaluateList(int courseId, String Keyword, int Page, int Rows) {
        courseDetailSource.getEvaluateList(courseId, Keyword, Page, Rows, new VideoDetailInterface.LoadEvaluateCallback() {
            @Override
            public void onGetEvaluateList(List<CourseEvaluateBean> evaluateList) {
                mView.loadEvaluateList(evaluateList);
            }

            @Override
            public void onGetEvaluateListFailure(int status) {
                // A failed evaluation-list load is only logged, so the view keeps whatever list it
                // had.
                Log.i("abcd","onGetEvaluateListFailure"+status);

            }
        });
    }

    @Override
    public void sendCourseEva(String CourseId, String Content, String score) {
        courseDetailSource.addCourseComment(CourseId, Content, score, new VideoDetailInterface.AddCourseCommentCallback() {
            @Override
            public void onAddCommentSuccess() {
                mView.onSendCourseEvaSuccess();
            }

            @Override
            public void onAddcommentFailure(String omessage) {
                mView.onEvaFalide(omessage);
            }

            @Override
            public void onAddcommentError(int ostatus) {
                // The numeric status is converted to text because the view's error method takes a
                // message string.
                mView.onEvaError(String.valueOf(ostatus));
            }
        });
    }

    @Override
    public void checkLoginStatus(String s) {
         // The callback has a single method, so a lambda can stand in for it, and it only fires on
         // logout.
         courseDetailSource.CheckLoginStatus(s,()->{
             mView.onLoginOut();
         });
    }

}
