/*
 * Login screen that restores saved credentials and logs in either from typed input or by
 * fingerprint using the saved name and password. On success it returns a result to its caller or
 * opens MainActivity. onCreate runs initVariables, initViews, initListener and then loadDatas in
 * that order, because loadDatas fills views that initViews finds and creates the presenter and
 * SaveDataUtil that the click handlers use. Both login paths call mLoginPresenter.requestLogin,
 * which answers through onLoginSuccess or showLoginFailure. A separate face flow launches
 * FaceDetectExpActivity, shows the captured image for confirmation, writes it to app files,
 * uploads it through FaceUtils and then marks the user as face-registered on the server.
 */
package com.sytanix.module.main.Login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.presenter.UserScoreRecordPresenter;
import com.sytanix.module.common.utils.FingerprintUtil;
import com.sytanix.module.common.utils.MacUtil;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.main.Login.presenter.LoginPresenter;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.main.MyClickSpan;
import com.sytanix.module.main.R;
import com.sytanix.module.main.model.FaceAddResult;
import com.sytanix.module.main.utils.BitmapUtil;
import com.sytanix.module.main.utils.FaceUtils;
import com.sytanix.module.main.version.CheckVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Route path that ARouter uses to open this activity by string. The class is both the login view
 * for LoginContract and the shared click listener for its own buttons and the fingerprint
 * TipDialog.
 */
@Route(path = "/main/LoginActivity")

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    /**
     * Created in loadDatas and replaceable through setPresenter; login() and the fingerprint
     * success callback both depend on it being set.
     */
    LoginContract.Presenter mLoginPresenter;
    EditText userNameEt, passwordEt;
    Button loginBtn;
    private TextView Forgotpassword, tv_registered;
    CheckBox checkbox, checkbox1;
    /**
     * Mirrors the remember-password checkbox; read from SaveDataUtil in loadDatas and persisted
     * again on every checkbox click.
     */
    boolean isSavePw = false;
    SaveDataUtil saveDataUtil;
    /**
     * Request code passed to startActivityForResult in facematch_get and matched in
     * onActivityResult to handle the face detection result.
     */
    private static final int REQUEST_CODE_DETECT = 100;
    private static final int REQUEST_CODE_MARCH = 101;

    private FingerprintUtil fingerprintUtil;
    /**
     * Read per user name from SaveDataUtil; when true, loadDatas opens the fingerprint prompt
     * right away.
     */
    private boolean IsFingerprint = false;
    /**
     * un and pw hold the saved credentials, not the field contents; the fingerprint login sends
     * these values.
     */
    private String strTip = "", un = "", pw = "";
    private TipDialog tipDialog;
    /**
     * Set to true by login() and to false on fingerprint success; onLoginSuccess saves the field
     * contents only when it is true.
     */
    private boolean isClickLogin = false;
    private ImageView loginBackIv;
    private Context mContext;
    private TextView tvUserPrivacyAgreement;
    UserScoreRecordPresenter userScoreRecordPresenter;
    // 用来区分是否需要跳转回调
    // 需要的话登录成功当前页面执行onActivityResult
    boolean needCallback;
    private static final int LOGIN_REDIRECT_OUTSIDE = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        new CheckVersion(this).startCheck();

        // initVariables must run before the views are built so needCallback is known before any
        // login can finish.
        initVariables();
        initViews();
        initListener();
        loadDatas();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initViews() {
        // Result of the login score request is only shown as a toast, whether it succeeds or
        // fails.
        userScoreRecordPresenter=new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void getUserScoreFail(String message) {
                ToastUtils.showShortToast(message);
            }
        });
        // Preferences file holding face_image and UserAccount; it must be set here before
        // onActivityResult or the face dialog's cancel button edit it.
        sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);
        userNameEt = (EditText) findViewById(R.id.login_uaerName_Et);
        passwordEt = (EditText) findViewById(R.id.login_password_Et);
        loginBtn = (Button) findViewById(R.id.login_Btn);
        tv_registered = (TextView) findViewById(R.id.tv_registered);
        // initRichText colours the last three characters: the text has 9 characters, so indices 6
        // to 9 ("去注册") get the link colour.
        initRichText(tv_registered, "还没有账号？去注册");
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        tvUserPrivacyAgreement = (TextView) findViewById(R.id.user_privacy_agreement);
        String userPrivacyAgreement = getResources().getString(R.string.user_privacy_agreement);
        // Index 7 onward of the agreement string becomes clickable and blue; LinkMovementMethod on
        // the next line is what delivers taps to that span.
        tvUserPrivacyAgreement.setText(richText(userPrivacyAgreement));
        tvUserPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        Forgotpassword = (TextView) findViewById(R.id.Forgotpassword);
        loginBackIv = (ImageView) findViewById(R.id.loginBackIv);
        // The back image only finishes the activity and bypasses the fallback to MainActivity in
        // onKeyDown.
        loginBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
    }

    public void initVariables(){
        // Defaults to false, so a plain launch goes to MainActivity after login instead of
        // returning a result.
        needCallback = getIntent().getBooleanExtra("login_callback", false);
    }

    private SpannableString richText(String agreement) {
        SpannableString spanStr = new SpannableString(agreement);
        MyClickSpan clickableSpan = new MyClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy in WebActivity, passing the page address and the title
                // through the URL and Title extras.
                startActivity(new Intent(LoginActivity.this, WebActivity.class).putExtra("URL", "http://docs.vendor.example:8080/update/app/privacyPolicyApp.html").
                        putExtra("Title", "隐私政策"));
            }
        });
        // The fixed start index requires the resource string to have at least 7 characters, or
        // setSpan throws IndexOutOfBoundsException.
        spanStr.setSpan(clickableSpan, 7, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 7, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    public void loadDatas() {
        mLoginPresenter = new LoginPresenter(this);
        saveDataUtil = new SaveDataUtil(this);
        // Restores the saved state into the fields. The fingerprint flag is looked up with the
        // saved user name, so each account keeps its own setting.
        isSavePw = saveDataUtil.getIsSavePw();
        un = saveDataUtil.getUserName();
        pw = saveDataUtil.getPassWord();
        IsFingerprint = saveDataUtil.getIsFingerprint(un);
        userNameEt.setText(un);
        // The checkbox reflects isSavePw either way; only the password field depends on it.
        if (isSavePw) {
            passwordEt.setText(pw);
            checkbox.setChecked(isSavePw);
        } else {
            checkbox.setChecked(isSavePw);
        }
        // The prompt uses this activity as its click listener so its tv_no button reaches onClick.
        // Taps outside do not close it and the yes button is hidden. fingerprintUtil must exist
        // before Fingerprint() starts listening.
        if (IsFingerprint) {
            // 弹出对话框
            TipDialog.Builder tipDialogBuilder = new TipDialog.Builder(mContext)
                    .setClickListener(this)
                    .setCancelOutside(false)
                    .setYES_STR_VISIBLE(View.GONE);
            tipDialog = tipDialogBuilder.create();
            tipDialog.setBuilder(tipDialogBuilder);
            tipDialog.show();
            fingerprintUtil = new FingerprintUtil(mContext);
            Fingerprint();
        }


    }

    /**
     * checkbox1, the privacy agreement box, gets no listener; login reads its state when the
     * button is pressed.
     */
    public void initListener() {
        loginBtn.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_registered.setOnClickListener(this);
        Forgotpassword.setOnClickListener(this);
    }

    /**
     * Closes the progress dialog and the fingerprint prompt if it is open, then shows the
     * presenter's message.
     */
    @Override
    public void showLoginFailure(int result, String message) {
        dialog.dismiss();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        ToastUtils.showShortToast(message);

    }

    /**
     * Closes the dialogs, records the login in the score service, optionally saves the credentials
     * and clears the logged-out flag, then routes onward.
     */
    @Override
    public void onLoginSuccess() {
        dialog.dismiss();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        //积分增加
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(),"0","Login","Login","登录","Android");
        if (isClickLogin) {
            // Stores the raw field text, while login() sent trimmed values; a fingerprint login
            // skips this and keeps the saved pair unchanged.
            saveDataUtil.setUserAndPw(userNameEt.getText().toString(), passwordEt.getText().toString());
        }
        saveDataUtil.setOutLogin(false);



        //登录成功处理
        // 需要的话登录成功当前页面执行onActivityResult
        if (needCallback) {
            // A caller that set login_callback gets RESULT_OK in its onActivityResult; this
            // activity then closes without opening MainActivity.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mLoginPresenter = presenter;
    }


    /**
     * Colours the last three characters; str needs at least three characters or the span start
     * becomes negative.
     */
    private void initRichText(TextView textView, String str) {
        SpannableString spanStr = new SpannableString(str);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.online_text1)), str.length() - 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr);
    }

    /**
     * Dispatches by view id. tv_no and tv_yes belong to the fingerprint TipDialog, and tv_yes has
     * no action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_Btn) {
            // Login is blocked until the privacy agreement box is ticked.
            if (!checkbox1.isChecked()) {
                ToastUtils.showShortToast("请先同意用户隐私政策协议");
                return;
            }
            login();
        } else if (v.getId() == R.id.tv_registered) {
            ARouter.getInstance().build("/main/RegisteredActivity").navigation();

        }
        //记住密码
        else if (v.getId() == R.id.checkbox) {
            // The choice is persisted at once, so it stays even if no login is attempted.
            if (checkbox.isChecked()) {
                //true 记住密码
                isSavePw = true;
                saveDataUtil.setIsSavePw(true);

            } else {
                isSavePw = false;
                //false 不记住密码
                saveDataUtil.setIsSavePw(false);
            }
        } else if (v.getId() == R.id.Forgotpassword) {
            showDialog();
        } else if (v.getId() == R.id.tv_no) {
            // tv_no only exists in tipDialog, which is built together with fingerprintUtil, so
            // cancelling stops the sensor before the prompt closes.
            if (fingerprintUtil != null) {
                fingerprintUtil.cancel();
            }
            tipDialog.dismiss();
        } else if (v.getId() == R.id.tv_yes) {

        }

    }

    /**
     * Validates trimmed input, shows the progress dialog and sends the name, password and device
     * MAC address to the presenter. The outcome arrives in onLoginSuccess or showLoginFailure.
     */
    private void login() {
        isClickLogin = true;// 判断是否是点击登录，用作判断是否保存密码
        String username = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShortToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }
        dialog.show();
        mLoginPresenter.requestLogin(username, password, MacUtil.getAdresseMAC(this));
    }

    private void showDialog() {

        // Forgot-password notice. The content view is set after show() so the dialog's own layout
        // install does not replace it; the confirm button only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_forgetpwd);
        TextView confimm = (TextView) window.findViewById(R.id.btn_confimm);
        confimm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. A logged-in user simply leaves; otherwise MainActivity is opened
        // with mainStatus set to noLogin before this screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (User.getInstance().isLogin()) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("mainStatus", "noLogin");
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each callback rewrites the prompt text and its single button label. The three setup failures
     * clear the per-user fingerprint flag, so the next launch does not prompt again. Help messages
     * are ignored.
     */
    public void Fingerprint() {
        fingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            @Override
            public void onSupportFailed() {
                strTip = "本机系统不支持指纹识别";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onInsecurity() {
                strTip = "请确保本机系统中已添加屏幕锁";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onEnrollFailed() {
                strTip = "请确保本机系统中已添加指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un, false);
            }

            @Override
            public void onAuthenticationStart() {
                strTip = "请触摸指纹，进行登录";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("取消");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                strTip = errString.toString();
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            }

            @Override
            public void onAuthenticationFailed() {
                strTip = "验证失败,请重新触摸指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                strTip = "指纹验证成功,正在登录，请稍后";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                // Marks this login as not typed, so onLoginSuccess does not overwrite the stored
                // credentials with the field contents.
                isClickLogin = false;
//验证成功后 的业务
                dialog.show();
                // Logs in with the credentials loaded in loadDatas, not with the fields, which the
                // user may have edited.
                mLoginPresenter.requestLogin(un, pw, MacUtil.getAdresseMAC(LoginActivity.this));
            }
        });

    }

    /**
     * Filled from the detection result and stored as face_image only after a successful
     * imageUpLoad.
     */
    String face_iamgepath = null;

    public void facematch_get() {
        int sex = new Random().nextInt(10);

        // The result comes back to onActivityResult under REQUEST_CODE_DETECT.
        startActivityForResult(new Intent(this, FaceDetectExpActivity.class), REQUEST_CODE_DETECT);// 静默活体检测

        Log.e("sx===========", "静默检测");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the captured file is decoded and shown for confirmation; on RESULT_CANCELED
        // the stored face_image is cleared. A detection that ends with resultCode 500 matches
        // neither earlier branch and reaches the timeout dialog.
        if (requestCode == REQUEST_CODE_DETECT && resultCode == RESULT_OK) {


            facePath = data.getStringExtra("file_path");
            face_iamgepath = data.getStringExtra("face_iamgepath");
            // decodeFile returns null for a missing or unreadable file. saveBmpToSd then writes
            // nothing, and the existence check in the confirm handler reports the failure.
            Bitmap bitmap = BitmapFactory.decodeFile(facePath);
            dialog_ConfirmFace(bitmap);
            Log.e("sx===========", "xxx 1" + resultCode);

        } else if (requestCode == REQUEST_CODE_DETECT && resultCode == RESULT_CANCELED) {
            editor = sharedPreferences.edit();
            editor.putString("face_image", null);
            editor.commit();
            Log.e("sx===========", "xxx 2" + resultCode);

        } else if (requestCode == REQUEST_CODE_MARCH && data != null && resultCode == RESULT_OK) {
        } else if (resultCode == 500) {          //识别超时
            Log.e("onActivityResult", "检测超时");
            DialogFaceLimit("人脸采集超时，请重试！");

        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }


    }

    /**
     * Single-message dialog with one confirm button that closes it; used for the detection
     * timeout.
     */
    public void DialogFaceLimit(String content) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_playnextnode);
        TextView et_content = (TextView) window.findViewById(R.id.dialog_content);
        et_content.setText(content);
        Button confim = (Button) window.findViewById(R.id.btn_confim);
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


    }

    /**
     * Shared editor field used by the cancel branch of onActivityResult; the other writers use
     * local editors.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private String facePath;
    private ProgressDialog progressDialog;


    /**
     * Not cancelable, so only the confirm or cancel button can close it.
     */
    public void dialog_ConfirmFace(final Bitmap bitmap) {
        ImageView imageView = new ImageView(LoginActivity.this);
        imageView.setImageBitmap(bitmap);
        final AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirmface);
        ImageView face_image = (ImageView) window.findViewById(R.id.iv_face_image);
        face_image.setImageBitmap(bitmap);
        Button cancel_btn = (Button) window.findViewById(R.id.btn_cancel);
        Button confim_btn = (Button) window.findViewById(R.id.btn_confim);

        confim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Writes the bitmap as 123.png under getFilesDir()/app_name; the next line
                // rebuilds the same path. Bitmap.compress ignores the quality argument for PNG.
                saveBmpToSd(bitmap,"123.png", 100);
                String path =getFilesDir()+"/"+getString(R.string.app_name)+"/"+"123.png";
                // The file is missing if the bitmap was null, storage was not reported mounted, or
                // the write failed.
                if (!new File(path).exists()) {
                    ToastUtils.showShortToast("人脸图片保存失败");
                    return;
                }
                Log.e("path",path);
                Log.e("sx","上传人脸id："+User.getInstance().getUserId());
                // Uploads the image with the current user id. Both callbacks delete the temporary
                // file, so every upload writes it again first.
                FaceUtils.getInstance().faceAdd(path, User.getInstance().getUserId(),new FaceUtils.FaceAddCallback() {
                    @Override
                    public void success(FaceAddResult faceAddResult) {
                        new File(path).delete();

                        // The server registration step runs only after FaceUtils accepts the face.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("sx_path1",path);


                                setUserIsFaceRegister();
                            }
                        }).start();



                    }

                    @Override
                    public void error(int errorCode, String msg) {
                        new File(path).delete();
                        ToastUtils.showShortToast(errorCode+":"+msg);
                    }
                });
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 本地还原
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("face_image", null);
                editor.commit();

                facematch_get();

            }
        });

    }
    /**
     * Tells the server the user's face is registered, using the session sign as the ASPXAUTH
     * header and no parameters. A response of type 1 finishes the login flow the same way
     * onLoginSuccess does. Any other response that has a message starts face detection again.
     * Transport failures are only logged.
     */
    public void setUserIsFaceRegister() {
        Map<String, String> headers=new HashMap<>();
        // String concatenation turns a null sign into the text "null" instead of failing.
        headers.put("ASPXAUTH",""+User.getInstance().getSign());
        final Map<String, String> params=new HashMap<String, String>();
        OkHttpUtil.Builder()
                .build(LoginActivity.this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.portal.example/api/mobile/UserFaceRegister?")
                        .addHeads(headers)
                        .addParams(params)
                        .setRequestType(1)
                        .build(), new com.sytanix.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // A null parse result or a null message skips both the success branch and
                        // the retry, leaving the screen as it is.
                        HttpResult httpResult = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                        if (httpResult!=null&&httpResult.getType()==1) {
                            showToast("注册人脸成功");
                            if (needCallback) {
                                    setResult(Activity.RESULT_OK);
                                } else {
                                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);

                                    startActivity(intent);
                                }
                            finish();

                        }else {
                            if (httpResult!=null&&httpResult.getMessage()!=null) {
                                showToast("注册人脸失败");
                                facematch_get();
                            }

                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        LogUtils.e("getSetUserEmail",info.getRetDetail());
                    }
                });

    }

    /**
     * Compresses the image through BitmapUtil and posts it as a PNG multipart form part with an
     * empty field name. OkHttp callbacks run off the main thread, so every toast goes through
     * runOnUiThread.
     */
    public void imageUpLoad(final String userid, String name, String path, String userName) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        path = BitmapUtil.compressImage(path);
        File file = new File(path);
        builder.addFormDataPart("", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url("https://face.service.example/api/?method=UserFaceRegister")
                .post(body)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "人脸绑定失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }


            @Override
            public void onResponse(Call call,  final Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                try {
                    // The response body can be read only once, and this read consumes it.
                    String str = response.body().string();
                    String s = response.toString();
                    ResponseBody responseBody=response.body();
                    final com.sytanix.module.main.bean.HttpResult httpResult= (com.sytanix.module.main.bean.HttpResult) JsonUitl.stringToObject(str,com.sytanix.module.main.bean.HttpResult.class);
                    // Result 1 stores the user id as UserAccount and the detected image path as
                    // face_image; result 0 shows the server message; any other value does nothing.
                    // Parse or read exceptions are only printed.
                    if (httpResult.getResult()==1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "人脸绑定成功！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("UserAccount", userid);
                        editor.putString("face_image", face_iamgepath);
                        editor.commit();
                    } else {
                        if (httpResult.getResult()==0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Does nothing for a null bitmap or when external storage is not reported mounted; the file
     * itself goes under getFilesDir() in a folder named after the app.
     */
    public void saveBmpToSd(Bitmap bm, String picName, int degree) {
        if (bm == null) {
            return;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String strPicPath = getFilesDir()+"/"+getString(R.string.app_name);


            File destDir = new File(strPicPath);
            if (!destDir.exists()) {
                destDir.mkdirs();

            }
            File file = new File(strPicPath + "/" + picName);


            try {
                // createNewFile leaves an existing file alone, and FileOutputStream truncates it,
                // so each save overwrites the previous image of the same name.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.PNG, degree, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the prompt and stops fingerprint listening so neither outlives the destroyed
        // activity.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (fingerprintUtil != null) {
            fingerprintUtil.cancel();
        }
    }

}
