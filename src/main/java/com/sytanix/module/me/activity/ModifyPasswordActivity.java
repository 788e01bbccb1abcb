/*
 * Lets the signed-in user change their password. onCreate inflates the layout, caches the views
 * and then wires the back and submit handlers. The submit handler checks the three fields in a
 * fixed order and stops at the first failure with a toast; only input that passes every check
 * reaches setUserPassword. That method posts the old and new passwords, with the user's sign as an
 * auth header. A type-1 reply resets the cached user and opens the login screen, and a 401 type
 * hands off to a shared dialog.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.sytanix.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    private ImageView modifyPw_back;
    private EditText oldPw_Et, newPw_Et, againNewPw_Et;
    private Button submitPwBtn;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        // initViews must run first, because initOnClickListeners attaches listeners to the views
        // it looks up; swapped, the listener calls would hit null fields.
        initViews();
        initOnClickListeners();
    }

    public void initViews() {
        modifyPw_back = (ImageView) findViewById(R.id.modifyPw_back);
        oldPw_Et = (EditText) findViewById(R.id.oldPw_Et);
        newPw_Et = (EditText) findViewById(R.id.newPw_Et);
        againNewPw_Et = (EditText) findViewById(R.id.againNewPw_Et);
        submitPwBtn = (Button) findViewById(R.id.submitPwBtn);
    }

    public void initOnClickListeners() {
        modifyPw_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitPwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwStr = oldPw_Et.getText().toString();
                String newPwStr = newPw_Et.getText().toString();
                String againNewPwStr = againNewPw_Et.getText().toString();

                // Each branch returns right after its toast, so the user sees one message at a
                // time. The old password is compared with the copy held by the User singleton
                // before any network call is made.
                if (TextUtils.isEmpty(oldPwStr)) {
                    ToastUtils.showShortToast("请输入原始密码");
                    return;
                } else if (!User.getInstance().getPassWord().equals(oldPwStr)) {
                    ToastUtils.showShortToast("原始密码错误");
                    return;
                } else if (TextUtils.isEmpty(newPwStr)) {
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                } else if (newPwStr.length() < 6 || newPwStr.length() > 16) {
                    ToastUtils.showShortToast("密码长度必须为 6~16个字符");
                    return;
                } else {
                    // Each character is uppercased before the range test, so lowercase letters
                    // pass through the 'A'..'Z' range. For example, "abc123" is checked as
                    // "ABC123" and passes, while "abc_12" stops at '_' with a toast.
                    for (int i = 0; i < newPwStr.length(); i++) {
                        char c = newPwStr.toUpperCase().charAt(i);
                        if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'))) {
                            ToastUtils.showShortToast("密码只能是数字或者字母");
                            return;
                        }
                    }
                }

                // The confirmation field is only checked once the new password has passed every
                // rule above.
                if (TextUtils.isEmpty(againNewPwStr)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                } else if (!newPwStr.equals(againNewPwStr)) {
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }

                // The old password goes to the server as well, so the change is checked there too
                // and not only against the local copy.
                setUserPassword(oldPwStr, newPwStr);
            }
        });
    }

    public void setUserPassword(String oldPwStr, String newPwStr) {
        Map<String, String> heads = new HashMap<>();
        // Concatenating with "" makes the value a String; a null sign becomes the text "null"
        // instead of a null header value.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> params = new HashMap<>();
        params.put("OldPassword", oldPwStr);
        params.put("Password", newPwStr);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://api.example/api/mobile/SetUserPassword").addHeads(heads).addParams(params).setRequestType(1).build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // A reply that cannot be parsed into an HttpResult comes back null
                                // and is reported as a failed change.
                                HttpResult hr = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (hr == null) {
                                    ToastUtils.showShortToast("修改失败");
                                    return;
                                }
                                // The 401 check comes before the success check, so an expired
                                // login goes to the shared dialog and is never treated as an
                                // ordinary error.
                                if (401 == hr.getType()) {
                                    AlertDialogUtils.show401Dialog(alertDialog,ModifyPasswordActivity.this,true);
                                    return;
                                }
                                if (hr.getType() == 1) {
                                    showToast("修改成功");
                                    // The cached user is reset before login opens with request
                                    // code 101. finish() then drops this screen so that Back does
                                    // not return to it.
                                    User.getInstance().reset();
                                    ARouter.getInstance().build("/main/LoginActivity").navigation(ModifyPasswordActivity.this, 101);
                                    finish();
                                } else {
                                    // Any other type shows the server's message; if the message is
                                    // null, nothing is shown.
                                    if (hr != null && hr.getMessage() != null)
                                        ToastUtils.showShortToast(hr.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport-level failures are logged under the method name and
                                // shown with the same generic failure toast.
                                LogUtils.e("setUserPassword", info.getRetDetail());
                                ToastUtils.showShortToast("修改失败");
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only when one exists, so its window is not left attached after
        // the activity is gone.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
