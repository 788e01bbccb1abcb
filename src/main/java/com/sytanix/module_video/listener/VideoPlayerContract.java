/*
 * Model-view-presenter contract for the video player screen. The View receives course detail,
 * evaluation lists, comment results, node-upload success and login-state events. The Presenter
 * starts the matching requests, and its constructor is expected to register itself on the View
 * through setPresenter.
 */
package com.sytanix.module_video.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_video.bean.CourseEvaluateBean;
import com.sytanix.module_video.bean.CourseInfo;

import java.util.List;

public interface VideoPlayerContract {

    interface View extends BaseView<Presenter>{
        void loadCourseDetail(CourseInfo courses);

        void loadEvaluateList(List<CourseEvaluateBean> evaluateList);

        void onSendCourseEvaSuccess();

        void onEvaFalide(String message);


        void onUploadNodeSuccess();

        void onEvaError(String message);

        boolean isActive();

        void onLoginOut();

        void onLoginStatusError();
    }

    /**
     * Implemented by CourseDetailPresenter, which routes each request's callback to the View
     * methods above.
     */
    interface Presenter extends BasePresenter{

        void getCouseDetailRequest(int mCoursesId);

        void uploadSingleNode(String unSendTime,String courseId,int courseTime);

        void getEvaluateList(int courseId, String Keyword, int Page, int Rows);

        void sendCourseEva(String CourseId, String Content, String score);

        void checkLoginStatus(String s);
    }
}
