/*
 * Screen with a text box and a submit button that posts the entered text to a remote endpoint,
 * with ParentId and mainId fixed at "0". The current user's sign is sent in the "ASPXAUTH" header.
 * Empty text shows a prompt and sends nothing. The response is parsed as an HttpResult: type 1
 * hides the keyboard, shows the returned message and closes the screen, any other type only shows
 * the message, and a failure shows the failure detail.
 */
package com.sytanix.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SubmitCommectActivity extends BaseActivity {
    EditText commectEt;
    Button submitBtn;
    RelativeLayout backRat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_commect);
        initViews();
        initListener();
    }
    public void initViews(){
        commectEt = (EditText) findViewById(R.id.commectEt);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
    }
    public void initListener(){
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commectEt.getText().toString();
                // isEmpty only checks for zero length, so text made only of spaces is still sent.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入内容");
                }else {
                    //发送建议请求
                    submitComment(content);
                }
            }
        });
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity act) {
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Nothing is hidden when no view has focus or the focused view has no window token.
        if (imm.isActive() && act.getCurrentFocus() != null) {
            if (act.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(act.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }
    //提交评论
    public void submitComment(String content){
        Map<String, String> params = new HashMap<>();
        params.put("Content",content);
        params.put("ParentId","0");
        params.put("mainId","0");
        Map<String, String> headMap = new HashMap<>();
        // Appending "" turns the sign into a String for the header map, so a null sign is sent as
        // the text "null".
        headMap.put("ASPXAUTH",User.getInstance().getSign()+"");
        // Request type 1 is passed with the params and header; the request runs asynchronously and
        // the callback below handles the outcome.
        OkHttpUtil.getDefault(SubmitCommectActivity.this).doAsync(HttpInfo.Builder()
                .addParams(params)
                .addHeads(headMap)
                .setUrl("https://api.example/api/mobile/AddDiscuss?")  .setRequestType(1).build(),
        new Callback() {

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String statusStr = info.getRetDetail();
                showToast(statusStr);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                HttpResult result = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // Only type 1 counts as success; any other type keeps the screen open so the user
                // can retry.
                if (result.getType() == 1) {
                    hideKeyboard(SubmitCommectActivity.this);
                    showToast(result.getMessage());
                    finish();
                } else {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
    }

}
