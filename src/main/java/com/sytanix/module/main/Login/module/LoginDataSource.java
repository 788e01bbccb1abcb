/*
 * Contract for an asynchronous login request that reports either the logged-in user or a numeric
 * code with a message.
 */
package com.sytanix.module.main.Login.module;

import com.sytanix.module.common.bean.UserInfo;

public interface LoginDataSource {

    void requestLogin(String account,String pswd,String mac,LoginCallback callback);

    interface LoginCallback{
        void onLoginSuccess(UserInfo userInfo);
        void onLoginFailure(int code,String msg);
    }
}
