/*
 * Callback-style data-access contract for the course page. Each request method takes the callback
 * interface declared next to it, and the implementation reports the outcome later through that
 * callback's success or failure methods instead of returning a value. CourseDetailPresenter calls
 * these methods on CourseDetailSource and turns each callback into a call on its view.
 */
package com.sytanix.module_video.listener;

import com.sytanix.module_video.bean.CourseEvaInfo;
import com.sytanix.module_video.bean.CourseEvaluateBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.bean.NodeBean;
import com.sytanix.module_video.bean.UpLoadCallInfo;

import java.util.List;

public interface VideoDetailInterface{

    void getCourseList(int courseId, LoadCoursesCallback callback);

    interface LoadCoursesCallback{
        void onCourseLoaded(CourseInfo courses);
        void onCourseLoadError(int errorCode);
    }

    /**
     * The token argument comes first. CourseDetailPresenter.uploadSingleNode passes its unSendTime
     * value in this position.
     */
    void  upLoadTimeNode(String token, String courseId, int ms,UploadTimeNodeCallback callback);

    void upNewPlayTime(String unSendTime, UploadTimeNodeCallback uploadTimeNodeCallback);

    /**
     * The failure callback hands back the course id, the node and the learn time so that the
     * caller can keep the unsent progress. CourseDetailPresenter passes them on to
     * saveJYAiccProgress.
     */
    interface UploadTimeNodeCallback{
        void onUploaded(UpLoadCallInfo info);
        void onUploadedFailure(String courseId,NodeBean nodeBean,String learnTime);
    }

    void getEvaluateList(int courseId, String Keyword, int Page, int Rows, LoadEvaluateCallback callback);

    interface LoadEvaluateCallback{
        void onGetEvaluateList(List<CourseEvaluateBean> evaluateList);
        void onGetEvaluateListFailure(int status);
    }

    void getEvaluateInfoList(int courseId, String Keyword, int Page, int Rows, LoadEvaluateInfoCallback callback);

    interface LoadEvaluateInfoCallback{
        void onGetEvaluateList(CourseEvaInfo courseEvaInfo);
        void onGetEvaluateListFailure(int status);
    }

    void addCourseComment(String CourseId, String Content, String score, AddCourseCommentCallback callback);

    /**
     * There are three outcomes. Success, a rejection carrying the server message, and an error
     * carrying a numeric status, which the presenter turns into text for the view.
     */
    interface AddCourseCommentCallback{
        void onAddCommentSuccess();
        void onAddcommentFailure(String omessage);
        void onAddcommentError(int ostatus);
    }

    void deleteCourseComment(String CourseId,int evaluateId,DeleteCourseCommentCallback callback);

    interface DeleteCourseCommentCallback{
        void onDeleteCommentSuccess(int evaluateId);
        void onDeletecommentFailure(String dmessage);
        void onDeletecommentError(int ostatus);
    }

    void CheckLoginStatus(String aspxAuth,CheckLoginStatusCallback callback);

    /**
     * There is only a logged-out signal, so a caller cannot tell a valid session from a failed
     * check.
     */
    interface CheckLoginStatusCallback{
        void onLoginOut();
    }

    void getCourseDetail(String courseId,GetCoursesDetailCallback callback);

    /**
     * The Error case has no arguments, while the Fail case carries the server's status and
     * message.
     */
    interface GetCoursesDetailCallback{
        void onGetCoursesDetailSuccess(CourseInfo courseInfo);
        void onGetCoursesDetailError();
        void onGetCoursesDetailFail(int Status,String Message);
    }

    void commonUploadProgress(String courseId, CommonUploadProgressCallback callback);

    interface CommonUploadProgressCallback{
        void onUploadedSuccess();
        void onUploadedError();
        void onUploadedFailure(int ostatus,String umessage);
    }
}
