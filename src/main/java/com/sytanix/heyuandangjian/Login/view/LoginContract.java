/*
 * MVP contract for login: the view shows success or a failure code and message, and the presenter
 * starts a login from account, password and MAC.
 */
package com.sytanix.heyuandangjian.Login.view;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        //登录成功
        void onLoginSuccess();

        //页面显示登录失败
        void showLoginFailure(int code, String msg);
    }

    interface Presenter extends BasePresenter {
        void requestLogin(String account, String passWord, String mac);
    }
}
