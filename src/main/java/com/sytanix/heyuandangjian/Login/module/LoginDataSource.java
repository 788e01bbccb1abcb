/*
 * Abstracts how login runs: credentials plus a MAC go in, and a UserInfo or a code with a message
 * comes back through LoginCallback.
 */
package com.sytanix.heyuandangjian.Login.module;

import com.sytanix.module.common.bean.UserInfo;

public interface LoginDataSource {
    void requestLogin(String account, String passWord, String mac, LoginDataSource.LoginCallback callback);

    interface LoginCallback {
        void onLoginSuccess(UserInfo data);

        void onLoginFailure(int code, String msg);

    }
}
