/*
 * Shows a form for a thought report and either lets the user publish it or shows an existing one
 * read-only. onCreate reads the intent extras first, then builds the views from them, then wires
 * the buttons, and that order matters because initview uses the extras. Publishing checks both
 * fields, shows the refresh spinner, and posts the title and content as JSON with the user's sign
 * in a header. The reply either asks for login again, closes the screen on success, or toasts the
 * server message. A network failure only stops the spinner.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddThoughtActivity extends BaseActivity {

    private RelativeLayout ralBack;
    private TextView thoughtTitleTV;
    private EditText titleTV;
    private EditText contentTV;
    private Button publish;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * When true, the screen only displays an existing report. The value comes from the "FormList"
     * extra and defaults to false.
     */
    private boolean FormList = false;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addthought);

        initDatas();
        initview();
        initListener();
    }
    /**
     * Reads the extras before initview runs. A missing or empty title or content becomes "", so
     * setText in read-only mode never gets null.
     */
    private void initDatas() {
        FormList = getIntent().getBooleanExtra("FormList",false);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(title)){
            title = "";
        }
        if (TextUtils.isEmpty(content)){
            content = "";
        }

    }

    private void initview() {

        ralBack = (RelativeLayout) findViewById(R.id.ralBack);
        thoughtTitleTV = (TextView) findViewById(R.id.thoughtTitleTV);
        titleTV = (EditText) findViewById(R.id.titleTV);
        contentTV = (EditText) findViewById(R.id.contentTV);
        publish = (Button) findViewById(R.id.publish);
        // The SwipeRefreshLayout is used only as a busy indicator. It is disabled so a pull
        // gesture can't start it, and it is switched on and off in code around the request.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.feedback_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        // In read-only mode the publish button is removed and both edit fields are disabled and
        // filled from the extras, so nothing can be changed or sent.
        if (FormList){
            publish.setVisibility(View.GONE);
            titleTV.setEnabled(false);
            titleTV.setText(title);
            contentTV.setEnabled(false);
            contentTV.setText(content);
            thoughtTitleTV.setText("详情");
        }else {
            thoughtTitleTV.setText("新增思想汇报");
        }

    }

    private void initListener() {
        ralBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals hide the title and content fields and take what is currently typed,
                // not the intent extras.
                String content = contentTV.getText().toString();
                String title = titleTV.getText().toString();
                // The title is checked before the content, so with both empty only the title
                // prompt is shown and no request is made.
                if (TextUtils.isEmpty(title)){
                    ToastUtils.showShortToast("请输入汇报标题");
                    return;
                }
                if (TextUtils.isEmpty(content)){
                    ToastUtils.showShortToast("请输入汇报内容");
                    return;
                }
                swipeRefreshLayout.setRefreshing(true);
                addMessage(title,content);
            }
        });

    }
    /**
     * 添加思想汇报
     */
    public void addMessage(String title,String content) {
        // The only header is ASPXAUTH, built from the shared User's sign with string
        // concatenation.
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        JSONObject object = new JSONObject();
        try {
            object.put("Title",title);
            object.put("Content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text with the keys "Title" and "Content", sent as an async POST.
        // The callback methods switch the spinner off in both outcomes.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.partyportal.example/api/AddUserMonthTips").addHeads(heads).addParamJson(object.toString()).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e("AddMessage", info.getRetDetail()+"ppp");
                HttpResult resultBean = (HttpResult) JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // The type 401 is checked before the success type 1. It opens the login-out dialog
                // and leaves the screen open.
                if (401 == resultBean.getType()) {
                    DialogShowUtils.showLoginOutDialog(AddThoughtActivity.this);
                } else {
                            if (resultBean.getType() == 1) {
                                showToast("提交成功");
                                finish();

                            } else if (resultBean.getMessage() != null) {
                                String msg = resultBean.getMessage();
                                Toast.makeText(AddThoughtActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

                // On failure the spinner stops without a message, and the form stays as it was for
                // another try.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }
}
