/*
 * Shows one volunteer activity, whose Id comes from the "ID" intent extra, and lets the user sign
 * up for it, open its sign-in list or open its comments. onCreate wires the four buttons and then
 * posts the Id to the detail endpoint; a success reply is parsed into an ActiveBean and handed to
 * showDetail. Sign-up posts the same Id and keeps the base class's dialog up until the reply
 * arrives. Every reply goes through answered, which turns the server's Type into success, a
 * re-login prompt or a toast. Every request goes through post, which adds the user's sign as the
 * ASPXAUTH header.
 */
package com.sytanix.module_volunteer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_volunteer.Constants;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.bean.ActiveBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动详情（extra ID）：报名，看签到人员，看和发评论
 */
@Route(path = "/volunteer/VolunteerDetailActivity")
public class VolunteerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays 0 when the extra is missing; 0 is then sent as the Id and passed on to the sign and
     * comment screens.
     */
    private int id;//活动Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_detail);
        id = getIntent().getIntExtra("ID", 0);
        for (int viewId : new int[]{R.id.volDetailBackIv, R.id.volDetailSignUpTv, R.id.volDetailSignListTv, R.id.volDetailCommentTv}) {
            findViewById(viewId).setOnClickListener(this);
        }
        Map<String, String> params = new HashMap<>();
        // Sent as text, e.g. an id of 42 becomes "42".
        params.put("Id", id + "");
        post(Constants.ACTIVITY_DETAIL, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject body = new JSONObject(info.getRetDetail());
                // Only a Type of "1" reaches showDetail; a 401 or an error reply leaves the views
                // as the layout draws them.
                if (answered(VolunteerDetailActivity.this, body)) {
                    // getJSONObject throws when the reply has no Data object.
                    showDetail(JsonUitl.stringToObject(body.getJSONObject("Data").toString(), ActiveBean.class));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接出错");
            }
        });
    }

    /**
     * The time line joins start and end with " ~ ", e.g. start A and end B give "A ~ B".
     */
    private void showDetail(ActiveBean bean) {
        ((TextView) findViewById(R.id.volDetailNameTv)).setText(bean.getName());
        ((TextView) findViewById(R.id.volDetailTypeTv)).setText(bean.getTypeName());
        ((TextView) findViewById(R.id.volDetailTimeTv)).setText(bean.getStartDate() + " ~ " + bean.getEndDate());
        ((TextView) findViewById(R.id.volDetailAddressTv)).setText(bean.getAddress());
        ((TextView) findViewById(R.id.volDetailContentTv)).setText(bean.getContent());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.volDetailBackIv) {
            finish();
        } else if (viewId == R.id.volDetailSignListTv) {
            startActivity(new Intent(this, ActiveSignActivity.class).putExtra("ActivityId", id));
        } else if (viewId == R.id.volDetailCommentTv) {
            // The comment screen gets the activity Id under MainId, while the sign screen above
            // gets it under ActivityId.
            startActivity(new Intent(this, ActiveCommentActivity.class).putExtra("MainId", id).putExtra("ParentId", 0));
        } else if (viewId == R.id.volDetailSignUpTv) {
            signUp();
        }
    }

    //报名
    private void signUp() {
        // Stays up until either callback dismisses it.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("ActivityId", id + "");
        post(Constants.ACTIVITY_SIGN_CREATE, params, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                if (dialog.isShowing()) dialog.dismiss();
                if (answered(VolunteerDetailActivity.this, new JSONObject(info.getRetDetail()))) {
                    ToastUtils.showShortToast("报名成功");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                if (dialog.isShowing()) dialog.dismiss();
                ToastUtils.showShortToast("网络出错，报名失败");
            }
        });
    }

    /**
     * Type 1 为成功；401 弹出重新登录，其余显示服务器的 Message
     */
    static boolean answered(Activity activity, JSONObject body) {
        // optString gives "" when Type is absent, so such a reply counts as an error and its
        // Message is shown.
        String type = body.optString("Type");
        if ("401".equals(type)) {
            // "401" opens the re-login dialog instead of a toast, and the method still returns
            // false.
            AlertDialogUtils.show401Dialog(null, activity, true);
        } else if (!"1".equals(type)) {
            ToastUtils.showShortToast(body.optString("Message"));
        }
        // True only for "1"; callers act on the reply only in that case.
        return "1".equals(type);
    }

    /**
     * Posts asynchronously with the current user's sign in the ASPXAUTH header; the callback
     * receives the reply.
     */
    private void post(String url, Map<String, String> params, Callback callback) {
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                .addHead("ASPXAUTH", User.getInstance().getSign()).addParams(params).build(), callback);
    }
}
