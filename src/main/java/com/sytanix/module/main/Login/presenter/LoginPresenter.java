/*
 * Connects the login view to a remote data source. The constructor registers itself with the view.
 * requestLogin forwards the credentials; on success it copies the returned user record into the
 * User singleton, persists it, and only then tells the view. Failures pass the server's code and
 * message straight to the view.
 */
package com.sytanix.module.main.Login.presenter;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.main.Login.module.LoginDataSource;
import com.sytanix.module.main.Login.module.RemoteLoginDataSource;
import com.sytanix.module.main.Login.view.LoginContract;
import com.sytanix.module.main.UrlConfigs;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginDataSource mLoginDataSource;
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        // The source is fixed to the remote implementation; the constructor takes no other data
        // source.
        mLoginDataSource = new RemoteLoginDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestLogin(final String account, final String passWord, String mac) {


        mLoginDataSource.requestLogin(account,passWord,mac, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Reset comes first so that fields from a previous account which this copy does
                // not set cannot survive into the new session.
                User.getInstance().reset();
                User.getInstance().setUserAccount(userInfo.getUserAccount());
                // The sign is the ASPXAUTH header captured by the data source; sign-in requests
                // elsewhere send it back as a header.
                User.getInstance().setSign(userInfo.getSign());
                User.getInstance().setMobile(userInfo.getMobile());
                User.getInstance().setGroupName(userInfo.getGroupName());
                User.getInstance().setIntegral(userInfo.getIntegral());
                User.getInstance().setIsFaceRegister(userInfo.getIsFaceRegister());
                User.getInstance().setUserId(userInfo.getUserId());
                User.getInstance().setProductCredit(userInfo.getProductCredit());
                User.getInstance().setUsername(userInfo.getUsername());
                User.getInstance().setIdentity(userInfo.getIdentity());
                // The stored password is the one typed by the user, not a value returned by the
                // server.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(userInfo.getGroupId());
                User.getInstance().setGriddingGroupId(userInfo.getGriddingGroupId());
                User.getInstance().setGriddingGroupName(userInfo.getGriddingGroupName());
                User.getInstance().setEmail(userInfo.getEmail());
                User.getInstance().setIsAdmin(userInfo.getAdmin());
                User.getInstance().setRoles(userInfo.getRoles());
                // The server returns a relative photo path; prepending the address prefix turns it
                // into a full URL.
                User.getInstance().setUserPhoto(UrlConfigs.DEFAULTPREFIXNORMAL + userInfo.getUserPhoto());
                // save runs after every field is set, and the view is notified only after that, so
                // anything opened on success sees the new user.
                User.getInstance().save();

                mView.onLoginSuccess();
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                mView.showLoginFailure(code, msg);
            }
        });
    }
}
