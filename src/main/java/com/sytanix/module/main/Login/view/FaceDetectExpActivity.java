/*
 * Runs a face-detection screen in one of two modes chosen by the IS_TIME_OUT extra. In capture
 * mode, the default, a successful detection saves the best image to a temp file. It then returns
 * that path as the activity result, plus the path of a persistent copy when one was written;
 * timeouts return code 500. In sign-in mode the saved image goes to FaceUtils for a face search,
 * and the first match is signed in through QrPresenter as a meeting or activity. QrCallBack
 * results appear in a reused dialog whose confirm button readies the screen for the next face.
 */
package com.sytanix.module.main.Login.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.sytanix.module.common.Loading.LoadingDailog;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.main.QrCallBack;
import com.sytanix.module.main.QrPresenter;
import com.sytanix.module.main.anniversary.AnniversaryContact;
import com.sytanix.module.main.anniversary.CheckFigureDateBean;
import com.sytanix.module.main.anniversary.CheckPartyDateBean;
import com.sytanix.module.main.model.FaceSearchResult;
import com.sytanix.module.main.utils.FaceUtils;
import com.sytanix.module.main.widget.DefaultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

/**
 * 人脸检测：采集人脸图片，或通过人脸搜索进行会议/活动签到
 */
@Route(path = "/main/FaceDetectExpActivity")
public class FaceDetectExpActivity extends FaceDetectActivity implements AnniversaryContact.View, QrCallBack {
    public static final String TYPE = "type";
    public static final String TRAIN_ID = "trainId";
    public static final String USE_BACK_CAMERA = "useBackCamera";
    public static final String IS_TIME_OUT = "isTimeOut";
    public static final String USER_ID = "userId";
    /**
     * Meeting or activity id sent with each sign-in; read from the TRAIN_ID extra.
     */
    private String trainId;
    private String userId;
    private DefaultDialog mDefaultDialog;
    private boolean useBackCamera;
    /**
     * Temp file of the latest best image; written by saveImage and read by both the capture result
     * and checkFace.
     */
    private String bestImagePath;
    private boolean isTimeOut;
    /**
     * "meeting" or "activity" selects the sign-in call in signIn; any other value sends nothing.
     */
    private String mtype;
    private QrPresenter qrPresenter;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Path of the persistent copy; stays null unless saveImage wrote that file.
     */
    private String face_imagepath;
    AlertDialog alertDialog;
    public LoadingDailog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        progressDialog = new LoadingDailog.Builder(this).setCancelOutside(true).setCancelable(false).setShowMessage(false).create();
        qrPresenter = new QrPresenter(this, this);

        if (getIntent() != null) {
            // When the extras are absent, the defaults give capture mode and the front camera.
            isTimeOut = getIntent().getBooleanExtra(IS_TIME_OUT, true);
            useBackCamera = getIntent().getBooleanExtra(USE_BACK_CAMERA, false);
            trainId = getIntent().getStringExtra(TRAIN_ID);
            Log.e("sx", "活动接受传递活动id：" + trainId);
            userId = getIntent().getStringExtra(USER_ID);
            mtype = getIntent().getStringExtra(TYPE);
        }

    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        // mIsCompletion belongs to the base activity; both it and an OK status must hold before
        // the image map is used.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageMap);
            // Capture mode hands the image back to the caller instead of searching.
            if (isTimeOut) {
                Intent intent = new Intent();
                intent.putExtra("file_path", bestImagePath);
                if (face_imagepath != null) {
                    // The extra key is spelled face_iamgepath, and callers must read it with
                    // exactly that spelling.
                    intent.putExtra("face_iamgepath", face_imagepath);
                }

                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Sign-in mode searches for the face and signs the matched user in.
                checkFace();
            }

        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            // Timeouts end capture mode with result code 500; in sign-in mode the detection
            // strategy is reset and dropped while the screen stays open.
            if (isTimeOut) {
                setResult(500, new Intent());
                finish();
            } else {
                if (mIDetectStrategy != null) {
                    mIDetectStrategy.reset();
                    mIDetectStrategy = null;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Back reports RESULT_CANCELED with an empty intent in either mode.
     */
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * Decodes the bestImage0 entry once and writes it twice. The first write is a fresh UUID-named
     * temp JPEG at full quality. The second goes to a fixed file under the app's files directory,
     * and only while the face_image preference is empty. An IOException on either write is printed
     * and leaves the matching path field unchanged, so a failed temp write keeps the previous
     * bestImagePath.
     */
    private void saveImage(HashMap<String, String> base64ImageMap) {

        Bitmap bitmap = base64ToBitmap(base64ImageMap.get("bestImage0"));
        try {
            File file = File.createTempFile(UUID.randomUUID().toString(), ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // 获取最佳人脸图片本地文件path
            bestImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(sharedPreferences.getString("face_image", null))) {
            try {
                File android_file = new File(getFilesDir().getAbsolutePath() + "/android");
                if (!android_file.exists()) {
                    // The android folder must exist before the FileOutputStream below can create
                    // the fixed file inside it.
                    android_file.mkdirs();
                }
                // The name is fixed, so each capture that reaches this point overwrites the same
                // file.
                File mImageTemp = new File(android_file.getAbsolutePath() + "/shequjiaozheng_baidu");
                FileOutputStream fos = new FileOutputStream(mImageTemp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                face_imagepath = mImageTemp.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * mDefaultDialog is shared with showSignInDialog: whichever builds it first fixes its title
     * and button action, and this method never changes the message of an existing dialog.
     */
    private void showMessageDialog(String title, String msg) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title).setMessage(msg).setNegativeButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int id) {
                            mDefaultDialog.dismiss();
                            finish();
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);

        }
        mDefaultDialog.dismiss();
        mDefaultDialog.show();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean useBackCamera() {
        // Comes from the USE_BACK_CAMERA extra and defaults to false.
        return useBackCamera;
    }

    /**
     * The progress dialog shown here is dismissed by the error branch below or by QrSignSuccess
     * and QrSignFail. Only the first search hit is used.
     */
    protected void checkFace() {
        progressDialog.show();
        FaceUtils.getInstance().faceSearch(bestImagePath, new FaceUtils.FaceSearchCallback() {
            @Override
            public void success(FaceSearchResult data) {
                FaceSearchResult.FaceUserList faceUserList = data.getUserLists().get(0);
                signIn(faceUserList.getUserInfo());
            }

            @Override
            public void error(final int code, final String message) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showSignInDialog(message);
            }
        });
    }

    /**
     * Meetings are sent with sign status "2" and an empty url and remark, so the Url parameter
     * becomes just the address prefix; activities send only the id and the user.
     */
    private void signIn(String userInfo) {
        if ("meeting".equals(mtype)) {
            qrPresenter.MeetSignIn(trainId, "2", "", "", userInfo);
            Log.e("sx", "签到人脸id：" + userInfo);
        } else if ("activity".equals(mtype)) {
            qrPresenter.ActiveSignIn(trainId, userInfo);
            Log.e("sx", "签到人脸id：" + userInfo + "活动id：" + trainId);
        }

    }

    /**
     * Reuses mDefaultDialog and replaces its message each time; dismissing before show keeps a
     * single visible instance.
     */
    private void showSignInDialog(String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle("签到结果").setMessage(message).setNegativeButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dia, int id) {
                            mDefaultDialog.dismiss();
                            // Confirming reruns the stop and resume hooks and clears
                            // mIsCompletion, so the next detected face is processed again.
                            onStop();
                            onResume();
                            mIsCompletion = false;
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCanceledOnTouchOutside(false);
            mDefaultDialog.setCancelable(true);

        }
        mDefaultDialog.setMessage(message);
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }


    @Override
    public void QrSignSuccess(String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("sx", "签到成功：");

        showSignInDialog(message);
    }

    @Override
    public void QrSignFail(String type, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A "401" type gets the shared 401 dialog; any other failure is shown as text, including
        // the empty type from an unparsable response.
        if ("401".equals(type)) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            showSignInDialog(message);
        }
    }

    /**
     * The anniversary view callbacks are left empty; this screen acts only on sign-in results.
     */
    @Override
    public void getJoinPartySuccess(CheckPartyDateBean checkPartyDateBean) {

    }

    @Override
    public void getJoinPartyFail(int errCode, String errMsg) {

    }

    @Override
    public void getJoinPartyError() {

    }

    @Override
    public void getPersonBirthdaySuccess(CheckFigureDateBean checkPartyDateBean) {

    }

    @Override
    public void getPersonBirthdayFail(int errCode, String errMsg) {

    }

    @Override
    public void getPersonBirthdayError() {

    }

    @Override
    public void setPresenter(AnniversaryContact.Presenter presenter) {

    }

}
