/*
 * Relays user info, the user's course list, photo upload, photo setting and sign-in results from a
 * RemoteMeFragmentSource to a MeFragmentContract view. Each request passes an anonymous callback
 * that maps the data source's outcomes onto view methods. Four of the five requests have success,
 * fail (with a code and message) and error (with a message) outcomes; the course list has only a
 * success and a single failure string. start issues the course list request before the user info
 * request, and nothing here orders their replies.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.me.bean.CourseInfoBean;
import com.sytanix.module.me.contract.MeFragmentContract;
import com.sytanix.module.me.model.MeFragmentDataSource;
import com.sytanix.module.me.model.RemoteMeFragmentSource;

import java.io.File;
import java.util.List;

public class MeFragmentPresenter implements MeFragmentContract.Presenter {

    private MeFragmentContract.View mView;
    private MeFragmentDataSource mMeFragmentDataSource;

    public MeFragmentPresenter(MeFragmentContract.View view) {
        mView = view;
        // The data source is built here, so every instance of this presenter uses the remote
        // source.
        mMeFragmentDataSource = new RemoteMeFragmentSource();
        // setPresenter comes after both fields are assigned, so the view can use the presenter
        // immediately.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // getUserInfoRequest is called right after getUserCourseList returns. The view must handle
        // the two replies in whichever order they arrive.
        getUserCourseList();
        getUserInfoRequest();
    }

    @Override
    public void getUserInfoRequest() {
        mMeFragmentDataSource.getUserInfo(new MeFragmentDataSource.GetUserInfoCallback() {
            @Override
            public void onGetUserInfoSuc(UserInfo userinfo) {
                mView.getUserInfoSuc(userinfo);
            }

            @Override
            public void onGetUserInfoFail(int code, String msg) {
                mView.getUserInfoFail(code, msg);
            }

            @Override
            public void onGetUserInfoError(String errorMsg) {
                mView.getUserInfoError(errorMsg);
            }
        });
    }

    @Override
    public void uploadUserPhotoRequest(File photoFile, String userId) {
        // The file and userId are passed through unchanged. On success, the result string goes to
        // uploadUserPhotoSuc.
        mMeFragmentDataSource.uploadUserPhoto(photoFile, userId, new MeFragmentDataSource.UploadUserPhotoCallback() {

            @Override
            public void onUploadUserPhotoSuc(String result) {
                mView.uploadUserPhotoSuc(result);
            }

            @Override
            public void onUploadUserPhotoFail(int code, String msg) {
                mView.getUserInfoFail(code, msg);
            }

            @Override
            public void onUploadUserPhotoError(String errorMsg) {
                mView.getUserInfoError(errorMsg);
            }
        });
    }

    @Override
    public void setUserPhotoRequest(String photoPath) {
        mMeFragmentDataSource.setUserPhoto(photoPath, new MeFragmentDataSource.SetUserPhotoCallback() {
            @Override
            public void onSetUserPhotoSuc(String msg) {
                mView.setUserPhotoSuc(msg);
            }

            @Override
            public void onSetUserPhotoFail(int code, String msg) {
                mView.setUserPhotoSucFail(code, msg);
            }

            @Override
            public void onSetUserPhotoError(String errorMsg) {
                mView.setUserPhotoSucError(errorMsg);
            }
        });
    }

    @Override
    public void setSignInRequest() {
        mMeFragmentDataSource.getSignIn(new MeFragmentDataSource.SetSignInCallback() {
            @Override
            public void onSetSignInSuc(String msg) {
                mView.getSignInSuc(msg);
            }

            @Override
            public void onSetSignInFail(int code, String msg) {
                mView.getSignInFail(code, msg);
            }

            @Override
            public void onSetSignInError(String errorMsg) {
                mView.getSignInError(errorMsg);
            }
        });
    }

    @Override
    public void getUserCourseList() {
        // The course list callback has no code-bearing fail path, so any failure reaches
        // getUserCourseFail as one error string.
        mMeFragmentDataSource.getUserCourseList(new MeFragmentDataSource.GetUserCourseCallBack() {
            @Override
            public void getUserCourseList(List<CourseInfoBean> list) {
                mView.getUserCourseList(list);
            }

            @Override
            public void getUserCourseListFail(String error) {
                mView.getUserCourseFail(error);
            }
        });
    }

}
