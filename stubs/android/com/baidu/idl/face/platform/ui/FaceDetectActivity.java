// Stand-in for the Baidu face SDK (a camera device and a licensed SDK), not the real library.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.IDetectStrategy;

import java.util.HashMap;

/**
 * 人脸检测界面。SDK 未授权（见 FaceSDKManager），所以每次开始检测都不打开摄像头，
 * 而是回报 Error_DetectTimeout 和未授权的原因；从不回报 OK。
 */
public class FaceDetectActivity extends Activity {
    /** 检测已完成并取得人脸图片（替身中不会发生） */
    protected boolean mIsCompletion;
    protected IDetectStrategy mIDetectStrategy;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub builds a plain TextView as its whole screen, where the SDK's screen shows a
        // camera preview.
        mTipsView = new TextView(this);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setBackgroundColor(Color.BLACK);
        mTipsView.setTextSize(16);
        mTipsView.setText("正在准备人脸检测…");
        setContentView(mTipsView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsCompletion && mIDetectStrategy == null) {
            mIDetectStrategy = new UnlicensedDetect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIDetectStrategy != null) {
            mIDetectStrategy.reset();
            mIDetectStrategy = null;
        }
    }

    /**
     * 检测结束。子类覆盖它处理结果；图片以 base64 放在 "bestImage0" 等键下。
     */
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mTipsView.setText(message);
    }

    protected boolean useBackCamera() {
        return false;
    }

    protected Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 未授权时的检测：开始后立即以失败结束 */
    private class UnlicensedDetect implements IDetectStrategy, Runnable {
        UnlicensedDetect() {
            mHandler.post(this);
        }

        @Override
        public void run() {
            if (mIDetectStrategy == this) {
                onDetectCompletion(FaceStatusEnum.Error_DetectTimeout,
                        FaceSDKManager.getInstance().getLicenseStatus(), new HashMap<String, String>());
            }
        }

        @Override
        public void reset() {
            mHandler.removeCallbacks(this);
        }
    }
}
