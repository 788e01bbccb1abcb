/*
 * Declares the remote operations behind the profile screen, each paired with its own callback
 * interface. User info, sign-in, photo upload and photo setting each report success, an error
 * message, or a failure with a type code. The course list reports only a list or a failure
 * message.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.io.File;
import java.util.List;

public interface MeFragmentDataSource {
    interface GetUserInfoCallback {
        void onGetUserInfoSuc(UserInfo userInfo);
        void onGetUserInfoError(String msg);
        void onGetUserInfoFail(int type, String msg);
    }
    //签到
    interface SetSignInCallback {
        void onSetSignInSuc(String msg);
        void onSetSignInError(String msg);
        void onSetSignInFail(int type, String msg);
    }

    interface UploadUserPhotoCallback {
        void onUploadUserPhotoSuc(String msg);
        void onUploadUserPhotoError(String msg);
        void onUploadUserPhotoFail(int type, String msg);
    }

    interface SetUserPhotoCallback {
        /**
         * The remote implementation passes back the URL it was asked to set, not a value read from
         * the reply.
         */
        void onSetUserPhotoSuc(String photoUrl);
        void onSetUserPhotoError(String msg);
        void onSetUserPhotoFail(int type, String msg);
    }

    interface GetUserCourseCallBack {
        void getUserCourseList(List<CourseInfoBean> date);
        void getUserCourseListFail(String msg);
    }
    void getUserInfo(GetUserInfoCallback callback);
    void getSignIn(SetSignInCallback callback);
    void uploadUserPhoto(File photo, String fileType, UploadUserPhotoCallback callback);
    void setUserPhoto(String photoUrl, SetUserPhotoCallback callback);
    /**
     * Takes no paging arguments; the remote implementation always asks for the first page of five.
     */
    void getUserCourseList(GetUserCourseCallBack courseCallBack);
}
