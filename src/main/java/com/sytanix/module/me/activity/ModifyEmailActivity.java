/*
 * Changes the logged-in user's email. initViews checks whether the stored user already has an
 * email; if not, it hides the old-email row and sets noOldEmail so the old-email checks are
 * skipped. The submit handler validates the fields in a fixed order and stops at the first failure
 * with a toast, then setUserEmail posts the old and new email with the sign header. On Type 1 the
 * new email is written into User and saved before the screen closes. Type 401 opens the
 * login-expired dialog, and any other type shows the server's message.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.utils.Validator;
import com.sytanix.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱
 */

public class ModifyEmailActivity extends BaseActivity {
    private ImageView modifyEmail_back;
    private Button submitBtn;
    private EditText oldEmail_Et;
    private EditText newEmail_Et;
    private EditText againEmail_Et;
    private LinearLayout oleEmail_Ll;
    /**
     * Set once in initViews and read by the submit handler to decide whether the old email must be
     * checked.
     */
    private boolean noOldEmail = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_email);
        initViews();
        initClickListeners();
    }

    /**
     * 初始化view
     */
    public void initViews(){
        modifyEmail_back = (ImageView)findViewById(R.id.modifyEmail_back);
        submitBtn = (Button)findViewById(R.id.submitBtn);
        oldEmail_Et = (EditText)findViewById(R.id.oldEmail_Et);
        newEmail_Et = (EditText)findViewById(R.id.newEmail_Et);
        againEmail_Et = (EditText)findViewById(R.id.againEmail_Et);
        //处理用户邮箱为空的情况
        oleEmail_Ll = (LinearLayout) findViewById(R.id.oleEmail_Ll);
        // Treats both a null and an empty stored email as having no email.
        if(User.getInstance().getEmail() == null || User.getInstance().getEmail().equals("")){
            noOldEmail = true;
            oleEmail_Ll.setVisibility(View.GONE);
        } else {
            noOldEmail = false;
            oleEmail_Ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化控件的点击事件
     */
    public void initClickListeners(){
        modifyEmail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldEmailStr = oldEmail_Et.getText().toString();
                String newEmailStr = newEmail_Et.getText().toString();
                String againEmailStr = againEmail_Et.getText().toString();
                // When there is no old email, the text of the hidden old field is still read and
                // sent as OldEmail without any check.
                if(!noOldEmail){
                    if(TextUtils.isEmpty(oldEmailStr)){
                        ToastUtils.showShortToast("请输入原始邮箱");
                        return;
                    }
                    if(!Validator.isEmail(oldEmailStr)){
                        ToastUtils.showShortToast("原始邮箱格式不正确");
                        return;
                    }
                    // Must exactly match the stored email, so a difference in letter case alone is
                    // rejected.
                    if(!User.getInstance().getEmail().equals(oldEmailStr)){
                        ToastUtils.showShortToast("原始邮箱错误");
                        return;
                    }
                }
                if(TextUtils.isEmpty(newEmailStr)){
                    ToastUtils.showShortToast("请输入新邮箱");
                    return;
                }
                if(!Validator.isEmail(newEmailStr)){
                    ToastUtils.showShortToast("新邮箱格式不正确");
                    return;
                }
                if(TextUtils.isEmpty(againEmailStr)){
                    ToastUtils.showShortToast("请再次输入新邮箱");
                    return;
                }
                if(!Validator.isEmail(againEmailStr)){
                    ToastUtils.showShortToast("再次输入新邮箱格式不正确");
                    return;
                }
                // The match check comes after both format checks, so a format error is reported
                // before any mismatch.
                if(!newEmailStr.equals(againEmailStr)){
                    ToastUtils.showShortToast("两次输入不一致");
                    return;
                }
                setUserEmail(oldEmailStr,newEmailStr);
            }
        });
    }

    /**
     * 提交用户设置的邮箱
     * @param oldEmailStr 原始邮箱
     * @param newEmailStr 新邮箱
     */
    public void setUserEmail(String oldEmailStr,String newEmailStr){
        Map<String,String> headerParam = new HashMap<>();
        // Concatenating with "" gives a non-null header value. A null sign is sent as the text
        // "null".
        headerParam.put("ASPXAUTH",User.getInstance().getSign()+"");
        Map<String,String> params = new HashMap<>();
        params.put("OldEmail",oldEmailStr);
        params.put("Email",newEmailStr);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.party-app.example/api/mobile/SetUserEmail")
                                .addHeads(headerParam).addParams(params).setRequestType(1).build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                                // A reply that cannot be parsed into HttpResult is reported as a
                                // generic failure.
                                if (httpResult == null) {
                                    ToastUtils.showShortToast("修改失败");
                                    return;
                                }
                                // The 401 check runs before the success check, so an expired login
                                // never reaches the update step.
                                if(401 == httpResult.getType()){//未登录或登录过期
                                    AlertDialogUtils.show401Dialog( alertDialog,ModifyEmailActivity.this,true);
                                    return;
                                }
                                if(httpResult.getType() == 1)//修改成功
                                {
                                    showToast("修改成功");
                                    // The local user is changed only after the server confirms.
                                    // The email is set and then saved, so the stored copy carries
                                    // the new email before the screen closes.
                                    User.getInstance().setEmail(newEmailStr);
                                    User.getInstance().save();
                                    finish();
                                }else{
                                    // If the server gives no message, nothing is shown.
                                    if(httpResult != null && httpResult.getMessage() != null)
                                        ToastUtils.showShortToast(httpResult.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                LogUtils.e("setUserEmail",info.getRetDetail());
                                // A transport failure gives the same generic toast as an
                                // unparsable reply, and the raw detail is only logged.
                                ToastUtils.showShortToast("修改失败");
                            }
                        });
    }

    /**
     * Passed to the 401 dialog helper, and dismissed in onDestroy when it is non-null.
     */
    AlertDialog alertDialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(alertDialog!=null)
            alertDialog.dismiss();
    }
}
