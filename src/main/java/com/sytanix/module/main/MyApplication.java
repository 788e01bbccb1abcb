/*
 * Process-wide setup that runs once per app start. It publishes the application context and a
 * main-thread Handler through static fields, starts crash reporting and prepares the activity
 * lists. It then configures face-detection quality thresholds and starts the face API service,
 * which requests an access token asynchronously. Static members make the context, the handler and
 * the shared User reachable from code that holds no Context.
 */
package com.sytanix.module.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.main.exception.FaceError;
import com.sytanix.module.main.model.AccessToken;
import com.sytanix.module.main.utils.OnResultListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate; getContext returns null if it is called before then.
     */
    private static Context context;
    public static Handler mainHandler;
    public static User myUser = new User();
    private static MyApplication myApplication = null;
    public static List<Activity> activityList = new ArrayList<>();
    public static List<Activity> oList ;
    public static String  Token="";

    @Override
    @TargetApi(9)
    public void onCreate() {

        super.onCreate();
        myApplication = this;
        context = getApplicationContext();
        // onCreate runs on the main thread, so this Handler is bound to the main looper and posts
        // work back to the UI thread.
        mainHandler = new Handler();
        initBugly();

        oList = new ArrayList<Activity>();
        initFace();
    }


    private void initFace() {
        // The SDK's current config is read after initialize, changed, and written back with
        // setFaceConfig so the thresholds below take effect.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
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
        FaceSDKManager.getInstance().setFaceConfig(config);


        APIService.getInstance().init(this);
        APIService.getInstance().setGroupId(Config.groupID);
        // The access token is fetched asynchronously with the API key and secret; the result is
        // only logged here.
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("wtf", "AccessToken->" + result.getAccessToken());
            }

            @Override
            public void onError(FaceError error) {
                Log.e("xx", "AccessTokenError:" + error);
                error.printStackTrace();
            }
        }, Config.apiKey, Config.secretKey);

    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Returns the instance stored by onCreate, creating a bare one only if none exists yet;
     * synchronized so concurrent callers get the same object.
     */
    public static synchronized MyApplication getInstance() {
        if (myApplication == null) {
            myApplication = new MyApplication();
        }
        return myApplication;
    }

    /**
     * Kept only in memory, so it is false again on every process start.
     */
    private boolean cachedIgnore = false;

    public void ignoreflowfee(boolean cachedIgnore) {
        this.cachedIgnore = cachedIgnore;
    }

    public boolean getIgnoreflowfee() {
        return cachedIgnore;
    }

    public static Context getContext() {
        return context;
    }
}
