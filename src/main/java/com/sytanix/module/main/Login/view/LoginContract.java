/*
 * Login screen contract: the view receives its presenter, requestLogin starts a login, and the
 * view reports success or a typed failure.
 */
package com.sytanix.module.main.Login.view;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter>{
        void onLoginSuccess();
        void showLoginFailure(int type, String msg);
    }
    interface Presenter extends BasePresenter{
        public void requestLogin(String username, String password ,String displayName);
    }
}
