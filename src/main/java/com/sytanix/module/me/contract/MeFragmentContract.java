/*
 * Pairs the profile screen's presenter with its view. Each presenter request (user info, sign-in,
 * setting or uploading the photo, the course list) reports back through matching view methods.
 * Most requests have a success, an error and a fail variant, and the fail variant carries a type
 * code with its message.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.io.File;
import java.util.List;

public interface MeFragmentContract {
    interface Presenter extends BasePresenter {
        void getUserInfoRequest();
        void setSignInRequest();
        /**
         * Takes a photo URL, whereas uploadUserPhotoRequest sends a local file; the two are
         * separate requests.
         */
        void setUserPhotoRequest(String photoUrl);
        void uploadUserPhotoRequest(File file, String fileType);
        void getUserCourseList();
    }

    interface View extends BaseView<Presenter> {
        //获取用户信息
        void getUserInfoSuc(UserInfo userInfo);
        void getUserInfoError(String msg);
        void getUserInfoFail(int type, String msg);
        //签到
        void getSignInSuc(String msg);
        void getSignInError(String msg);
        void getSignInFail(int type, String msg);

        void setUserPhotoSuc(String msg);
        void setUserPhotoSucError(String msg);
        void setUserPhotoSucFail(int type, String msg);

        void uploadUserPhotoSuc(String msg);
        void uploadUserPhotoSucError(String msg);
        void uploadUserPhotoSucFail(int type, String msg);

        /**
         * The course list has one failure method carrying only a message, with no type code or
         * error variant.
         */
        void getUserCourseList(List<CourseInfoBean> dataList);
        void getUserCourseFail(String msg);
        boolean isActive();
    }
}
