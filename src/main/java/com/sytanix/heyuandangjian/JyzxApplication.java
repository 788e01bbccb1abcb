/*
 * Sets up the app process. attachBaseContext installs MultiDex and the Tinker hotfix loader.
 * onCreate then configures scoped storage, ARouter, StrictMode, Bugly, the book and scan
 * utilities, a silent login and the face SDK. The silent login reads saved flags and credentials
 * from SaveDataUtil into fields. When a password was saved and the user has not logged out, it
 * sends them with the device MAC through a LoginPresenter; as the login view this class leaves
 * success and failure unhandled. The face setup tunes the SDK's shared FaceConfig, initialises
 * APIService with a group id and requests an access token whose result is only logged.
 */
package com.sytanix.heyuandangjian;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.hjq.permissions.XXPermissions;
import com.sytanix.module.common.base.BaseApplication;
import com.sytanix.module.common.utils.MacUtil;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.common.utils.Utils;
import com.sytanix.module.main.APIService;
import com.sytanix.module.main.Config;
import com.sytanix.module.main.Login.presenter.LoginPresenter;
import com.sytanix.module.main.Login.view.LoginContract;
import com.sytanix.module.main.exception.FaceError;
import com.sytanix.module.main.model.AccessToken;
import com.sytanix.module.main.utils.OnResultListener;
import com.sytanix.module_ebook.utils.BookAppUtils;
import com.sytanix.module_ebook.utils.SharedPreferencesUtil;
import com.sytanix.module_scan.activity.ZXingLibrary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class JyzxApplication extends BaseApplication implements LoginContract.View {
    LoginContract.Presenter mLoginPresenter;
    SaveDataUtil saveDataUtil;
    boolean isSavePw=false;//是否保存密码
    boolean isOut=false;//是否退出
    /**
     * Saved account and password, filled only when the saved-password flag is set; they stay empty
     * strings otherwise.
     */
    String un="";
    String pw="";
    @Override
    public void onCreate() {
        super.onCreate();

        XXPermissions.setScopedStorage(true);//设置分区存储
        if (Utils.isAppDebug()) {
            //开启调试模式
            ARouter.openDebug();
            //打印日志
            ARouter.openLog();
        }
        // The debug and log switches above must be set before init for ARouter to apply them.
        ARouter.init(this);
        //监控
        setStrictMode();
        initBuggly();
        BookAppUtils.init(this);
        //电子书SharePreference
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        ZXingLibrary.initDisplayOpinion(this);
        // Runs after the preference helpers are set up, so the saved login state can be read.
        submitLogin();
        initFace();
    }

    // SDK初始化
    private void initFace() {
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        // 设置初始化配置
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40f);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        config.setSound(true);
        // The config object from getFaceConfig is changed in place and then set back, so every
        // threshold above takes effect together.
        FaceSDKManager.getInstance().setFaceConfig(config);

        APIService.getInstance().init(this);
        APIService.getInstance().setGroupId(Config.groupID);

        OnResultListener<AccessToken> mListener = new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("wtf", "AccessToken->" + result.getAccessToken());
            }

            @Override
            public void onError(FaceError error) {
                Log.e("xx", "AccessTokenError:" + error);
                error.printStackTrace();

            }
        };
        // 用AK，SK获取accessToken
        APIService.getInstance().initAccessTokenWithAkSk(mListener, Config.apiKey, Config.secretKey);
    }
    private void initBuggly() {

        initTinkerPatch();
        // The hotfix flags are set first so they are in place when Bugly initialises.
        Bugly.init(this,"BUGLY_APP_ID",true);
    }
    public void initTinkerPatch() {
       Beta.enableHotfix = true;
       Beta.canAutoDownloadPatch = true;   // 自动下载补丁
       Beta.canNotifyUserRestart = true;   // 补丁后通知用户重启
       Beta.canAutoPatch = true;   // 自动合成补丁

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes are loadable before any
        // library init there, and Tinker is installed after MultiDex.
        MultiDex.install(this);
        // you must install multiDex whatever tinker is installed!
        Beta.installTinker();
    }
    /**
     * 线程策略放开全部检测，VM策略检测全部并记录日志
     */
    protected void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
    /**
     * 提交登录
     */
    private void submitLogin() {
        saveDataUtil=new SaveDataUtil(JyzxApplication.this);
        isSavePw=saveDataUtil.getIsSavePw();
        isOut=saveDataUtil.getOutLogin();
        // Credentials are read only when the user chose to save them.
        if(isSavePw){
            un=saveDataUtil.getUserName();
            pw=saveDataUtil.getPassWord();
            //账号或密码为空
            if(TextUtils.isEmpty(un)||TextUtils.isEmpty(pw)){
                // If either value is blank, auto-login is dropped. For example, account "a" with
                // an empty password clears isSavePw, and no request is sent.
                isSavePw=false;
            }
        }

        // A saved password alone is not enough: an explicit logout flag also blocks auto-login.
        if(isSavePw&&!isOut){
            mLoginPresenter=new LoginPresenter(this);
            mLoginPresenter.requestLogin(un,pw,MacUtil.getAdresseMAC(this));
        }
    }

    /**
     * Required by the login view contract; the startup login's outcome has no effect in this
     * class.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showLoginFailure(int type, String message) {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }
}
