/*
 * Settings hub that opens the password and email screens, contact and cache-clearing dialogs,
 * logout and the privacy page, and toggles fingerprint unlock. The fingerprint flag is stored per
 * user name through SaveDataUtil and mirrored in IsFingerprint, which drives the switch. Flipping
 * the switch opens a TipDialog: its yes button starts fingerprint authentication, and its no
 * button puts the switch back and cancels any scan in progress. A successful authentication is the
 * only path that inverts and saves the flag. The unsupported-device, missing-screen-lock and
 * no-fingerprint results all save false. The activity is the click listener for both its own views
 * and the dialog buttons, and onClick tells them apart by view id.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.FingerprintUtil;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.me.R;
import com.sytanix.module.me.widget.SwitchButton;

/**
 * 描述：更多设置
 */
@Route(path = "/module_me/MoreSetActivity")
public class MoreSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView moreSet_back;
    private RelativeLayout modifyPasswordRl, modifyEmailRl, callUsRl, clearCacheRl;
    RelativeLayout privacyRat;
    AlertDialog alertDialog;
    private Context mContext;
    private TipDialog tipDialog;
    /**
     * Holds the current dialog text; each step of the confirm and scan flow overwrites it before
     * pushing it into tipDialog.
     */
    private String strTip = "";
    private SwitchButton fingerprintSbtn;
    private Button exitLogin_Btn;
    /**
     * The saved setting for un. Cancelling resets the switch to this value, so it must only change
     * when the stored flag changes.
     */
    private boolean IsFingerprint = false;
    private SaveDataUtil saveDataUtil;
    /**
     * The user name that keys the stored fingerprint flag, so each account keeps its own setting.
     */
    private String un = "";
    private FingerprintUtil fingerprintUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        mContext = this;
        // Both helpers are built before initViews, which reads saveDataUtil straight away.
        saveDataUtil = new SaveDataUtil(mContext);
        fingerprintUtil = new FingerprintUtil(mContext);
        initViews();
    }

    public void initViews() {
        privacyRat = (RelativeLayout) findViewById(R.id.privacyRat);
        moreSet_back = (ImageView) findViewById(R.id.moreSet_back);
        modifyPasswordRl = (RelativeLayout) findViewById(R.id.modifyPasswordRl);
        modifyEmailRl = (RelativeLayout) findViewById(R.id.modifyEmailRl);
        callUsRl = (RelativeLayout) findViewById(R.id.callUsRl);
        clearCacheRl = (RelativeLayout) findViewById(R.id.clearCacheRl);
        fingerprintSbtn = (SwitchButton) findViewById(R.id.fingerprintSbtn);
        moreSet_back.setOnClickListener(this);
        modifyPasswordRl.setOnClickListener(this);
        modifyEmailRl.setOnClickListener(this);
        callUsRl.setOnClickListener(this);
        privacyRat.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);

        un = saveDataUtil.getUserName();
        IsFingerprint = saveDataUtil.getIsFingerprint(un);
        // The switch is set before its change listener is attached, and tipDialog is created
        // further down. Because of this order, the listener only fires on later user toggles, once
        // the dialog exists.
        fingerprintSbtn.setChecked(IsFingerprint);

        exitLogin_Btn = (Button) findViewById(R.id.exitLogin_Btn);
        exitLogin_Btn.setOnClickListener(this);
        fingerprintSbtn.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // The switch has already moved when this runs, so the dialog asks the user to
                // confirm. The yes button is made visible again because the fingerprint callbacks
                // hide it.
                if (isChecked) {
                    strTip = "是否开启指纹解锁";
                } else {
                    strTip = "是否关闭指纹解锁";
                }
                tipDialog.setStrContent(strTip);
                tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
                tipDialog.setStrNo("取消");
                tipDialog.show();
            }
        });
        // The activity handles both dialog buttons, so taps arrive in onClick as tv_yes and tv_no.
        // Because cancelOutside is false, the dialog stays up until a button is pressed.
        TipDialog.Builder builder = new TipDialog.Builder(mContext)
                .setYesClickListener(this)
                .setNoClickListener(this)
                .setCancelOutside(false);
        tipDialog = builder.create();
        tipDialog.setBuilder(builder);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.moreSet_back) {
            finish();
        } else if (id == R.id.modifyPasswordRl) {
            startActivity(new Intent(this, ModifyPasswordActivity.class));
        } else if (id == R.id.modifyEmailRl) {
            startActivity(new Intent(this, ModifyEmailActivity.class));
        } else if (id == R.id.callUsRl) {
            AlertDialogUtils.showContactUs(alertDialog,this);
        } else if (id == R.id.clearCacheRl) {
            AlertDialogUtils.showClearCacheDialog(alertDialog,this);
        } else if (id == R.id.exitLogin_Btn) {
            AlertDialogUtils.showExitLogin(alertDialog,this);
        } else if (id == R.id.tv_yes) {
            // The dialog stays open here so that the fingerprint callbacks can write their
            // progress and result into it.
            Fingerprint();
        } else if (id == R.id.tv_no) {
            // Cancelling puts the switch back to the saved value, closes the dialog and stops any
            // scan that is running.
            fingerprintSbtn.setChecked(IsFingerprint);
            tipDialog.dismiss();
            if (fingerprintUtil != null) {
                fingerprintUtil.cancel();
            }
        } else if (id == R.id.privacyRat) {
            startActivity(new Intent(this, WebActivity.class).putExtra("URL", "http://docs.example:8080/update/monotouch/app/privacyPolicyApp.html").putExtra("Title","隐私政策"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void Fingerprint() {
        // Every callback rewrites the same open dialog in place. Most of them hide the yes button
        // so the flow cannot be restarted mid-scan, and relabel the no button as a confirm button.
        fingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {
            @Override
            public void onSupportFailed() {
                strTip = "本机系统不支持指纹识别";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                // An unsupported device stores false for this user, and IsFingerprint is kept in
                // step with it.
                saveDataUtil.setIsFingerprint(un,false);
                IsFingerprint = false;
            }

            @Override
            public void onInsecurity() {
                strTip = "请确保本机系统中已添加屏幕锁";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrNo("确定");
                tipDialog.setStrContent(strTip);
                saveDataUtil.setIsFingerprint(un,false);
                IsFingerprint = false;
            }


            @Override
            public void onEnrollFailed() {
                strTip = "请确保本机系统中已添加指纹";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                saveDataUtil.setIsFingerprint(un,false);
                IsFingerprint = false;
            }

            @Override
            public void onAuthenticationStart() {
                strTip = "请触摸指纹，进行指纹验证";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationError(int errMsgId,
                                              CharSequence errString) {
                // The system's error text is shown as it is; the stored setting stays unchanged.
                strTip = errString.toString();
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrNo("确定");
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId,
                                             CharSequence helpString) {
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected fingerprint only updates the prompt; the stored setting stays
                // unchanged.
                strTip = "验证失败,请重新触摸指纹";
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                strTip = "指纹验证成功";
                tipDialog.setStrNo("确定");
                tipDialog.setYES_STR_VISIBLE(View.GONE);
                tipDialog.setStrContent(strTip);
                // The flag is inverted, not read from the switch. For example, a saved false
                // becomes true after the user enables it, and a saved true becomes false after
                // they disable it; the new value is then saved for un.
                IsFingerprint = !IsFingerprint;
                saveDataUtil.setIsFingerprint(un,IsFingerprint);
            }
        });
    }

}
