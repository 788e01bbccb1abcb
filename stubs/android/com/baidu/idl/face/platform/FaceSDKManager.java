// Stand-in for the Baidu face SDK (a camera device and a licensed SDK), not the real library.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 人脸 SDK 入口。授权检查保留：initialize 在 assets 里找授权文件；本项目没有授权文件，
 * 替身也无法校验授权，所以 SDK 始终处于未授权状态，检测只会以失败结束。
 */
public class FaceSDKManager {
    private static FaceSDKManager sInstance;

    private FaceConfig mFaceConfig = new FaceConfig();
    private String mLicenseStatus = "人脸识别SDK未初始化";

    public static synchronized FaceSDKManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceSDKManager();
        }
        return sInstance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        if (TextUtils.isEmpty(licenseFileName)) {
            mLicenseStatus = "人脸识别授权无效：未配置授权文件";
            return;
        }
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            // 授权只能由真正的SDK校验，替身不接受任何文件
            mLicenseStatus = "人脸识别授权无效：无法校验授权文件 " + licenseFileName;
        } catch (IOException e) {
            mLicenseStatus = "人脸识别授权无效：未找到授权文件 " + licenseFileName;
        }
    }

    /**
     * 未授权的原因，检测失败时作为消息回报
     */
    public String getLicenseStatus() {
        return mLicenseStatus;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig;
    }
}
