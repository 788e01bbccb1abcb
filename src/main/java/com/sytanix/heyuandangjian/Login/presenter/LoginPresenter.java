/*
 * Links the login view to RemoteLoginDataSource. It copies a successful UserInfo into the User
 * singleton, persists it and then notifies the view. Failures are forwarded unchanged.
 */
package com.sytanix.heyuandangjian.Login.presenter;

import com.sytanix.heyuandangjian.Login.module.LoginDataSource;
import com.sytanix.heyuandangjian.Login.module.RemoteLoginDataSource;
import com.sytanix.heyuandangjian.Login.view.LoginContract;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginDataSource mLoginDataSource;
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        // The data source is fixed here, so every login goes over the network.
        mLoginDataSource = new RemoteLoginDataSource();
        // Hands the view this presenter during construction, so the view can call it right away.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestLogin(String account, final String passWord, String mac) {
        mLoginDataSource.requestLogin(account, passWord, mac, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo data) {
                    // Reset first, so no field from a previous user survives in the singleton.
                    User.getInstance().reset();
                    User.getInstance().setUserAccount(data.getUserAccount());
                    User.getInstance().setSign(data.getSign());
                    User.getInstance().setMobile(data.getMobile());
                    User.getInstance().setGroupName(data.getGroupName());
                    User.getInstance().setIntegral(data.getIntegral());
                    User.getInstance().setContrast_Photo(data.getContrast_Photo());
                    User.getInstance().setFaceToken(data.getFaceToken());
                    User.getInstance().setProductCredit(data.getProductCredit());
                    User.getInstance().setUsername(data.getUsername());
                    // The password comes from the caller's argument, not from the response.
                    User.getInstance().setPassWord(passWord);
                    User.getInstance().setLogin(true);
                    User.getInstance().setGroupId(data.getGroupId());
                    User.getInstance().setGriddingGroupId(data.getGriddingGroupId());
                    User.getInstance().setGriddingGroupName(data.getGriddingGroupName());
                    User.getInstance().setEmail(data.getEmail());
                    User.getInstance().setIsAdmin(data.getAdmin());
                    User.getInstance().setRoles(data.getRoles());
                    // The returned photo value is treated as a relative path and prefixed with the
                    // portal host.
                    User.getInstance().setUserPhoto("http://www.portal.example/"+data.getUserPhoto());
                    // Saved before the view is told of success, so screens opened next read the
                    // new user.
                    User.getInstance().save();
                    mView.onLoginSuccess();

            }

            @Override
            public void onLoginFailure(int code, String msg) {
                // The code is either the server's Type or 401 for transport and parse errors.
                mView.showLoginFailure(code, msg);
            }

        });
    }
}
