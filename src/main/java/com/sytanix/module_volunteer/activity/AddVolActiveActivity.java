/*
 * Implements the publish-activity form. On open it loads activity types through ActivePresenter
 * and sign-in types through a direct GET; each list fills its own spinner and keeps a list of ids
 * in the same order as the spinner items. The time fields open a picker seeded with their current
 * text. submit checks the name and both times, maps the spinner positions back to ids, posts the
 * form, and closes the screen only when VolunteerDetailActivity.answered accepts the reply.
 */
package com.sytanix.module_volunteer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.pickerview.TimePickerView;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.PickerUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_volunteer.Constants;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.bean.ActiviteType;
import com.sytanix.module_volunteer.contract.ActiveRequestCallBack;
import com.sytanix.module_volunteer.presenter.ActivePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 发布活动：名称、类型（活动类型列表）、起止时间、地点、内容、签到方式；提交成功后关闭
 */
@Route(path = "/volunteer/AddVolActiveActivity")
public class AddVolActiveActivity extends BaseActivity implements ActiveRequestCallBack, View.OnClickListener {

    private EditText nameEt, addressEt, contentEt;
    private TextView startTv, endTv;
    private Spinner typeSp, signSp;
    /**
     * Replaced wholesale by GetActiveTypes; its indexes line up with the type spinner's items.
     */
    private List<ActiviteType> types = new ArrayList<>();
    /**
     * Filled in the same order as the sign spinner's names, so a spinner position indexes it
     * directly; it is appended to and never cleared.
     */
    private List<String> signTypeIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vol_active);
        nameEt = (EditText) findViewById(R.id.addActiveNameEt);
        addressEt = (EditText) findViewById(R.id.addActiveAddressEt);
        contentEt = (EditText) findViewById(R.id.addActiveContentEt);
        startTv = (TextView) findViewById(R.id.addActiveStartTv);
        endTv = (TextView) findViewById(R.id.addActiveEndTv);
        typeSp = (Spinner) findViewById(R.id.addActiveTypeSp);
        signSp = (Spinner) findViewById(R.id.addActiveSignSp);
        // All four views share this Activity as their listener, and onClick routes by view id.
        for (int id : new int[]{R.id.addActiveBackIv, R.id.addActiveStartTv, R.id.addActiveEndTv, R.id.addActiveSubmitTv}) {
            findViewById(id).setOnClickListener(this);
        }
        // The two list requests run independently and can complete in either order.
        new ActivePresenter(this, this).getActiveTypeRequest();
        getSignTypeRequest();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addActiveBackIv) {
            finish();
        } else if (id == R.id.addActiveStartTv || id == R.id.addActiveEndTv) {
            final TextView textView = (TextView) v;
            // The picker starts from the field's current text and writes the chosen time back in
            // yyyy-MM-dd HH:mm:ss form.
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm:ss", textView.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    textView.setText(time);
                }
            });
        } else if (id == R.id.addActiveSubmitTv) {
            submit();
        }
    }

    //签到方式列表（整个回复是数组）
    private void getSignTypeRequest() {
        OkHttpUtil.Builder().build(this).doGetAsync(HttpInfo.Builder().setUrl(Constants.ACTIVITY_SIGN_TYPE)
                .addHead("ASPXAUTH", User.getInstance().getSign()).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // nextValue shows whether the reply is an array, meaning a success, or an object
                // carrying an error Type; a 401 object opens the re-login dialog.
                Object body = new JSONTokener(info.getRetDetail()).nextValue();
                if (!(body instanceof JSONArray)) {
                    if ("401".equals(((JSONObject) body).optString("Type"))) {
                        AlertDialogUtils.show401Dialog(null, AddVolActiveActivity.this, true);
                    }
                    return;
                }
                JSONArray array = (JSONArray) body;
                List<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // ids and names are added in the same order, so position i in the spinner maps
                    // to signTypeIds.get(i).
                    signTypeIds.add(array.getJSONObject(i).optString("Id"));
                    names.add(array.getJSONObject(i).optString("Name"));
                }
                signSp.setAdapter(new ArrayAdapter<>(AddVolActiveActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接出错");
            }
        });
    }

    @Override
    public void GetActiveTypes(List<ActiviteType> activiteTypeList) {
        types = activiteTypeList;
        List<String> names = new ArrayList<>();
        for (ActiviteType type : types) {
            names.add(type.getText());
        }
        typeSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void GetActiveFail(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * These list callbacks belong to list screens sharing the interface and are not used by this
     * form.
     */
    @Override
    public void GetActiveListRefresh(List<ActiveBean> data) {

    }

    @Override
    public void GetActiveListLoad(List<ActiveBean> data) {

    }

    @Override
    public void GetActiveListFail(String message) {

    }

    /**
     * Only the name and both times are required; address, content, type and sign-in type may be
     * left empty.
     */
    private void submit() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入活动名称");
            return;
        }
        if (TextUtils.isEmpty(startTv.getText()) || TextUtils.isEmpty(endTv.getText())) {
            ToastUtils.showShortToast("请选择活动时间");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Name", name);
        // getSelectedItemPosition returns -1 when nothing is selected, e.g. before the list has
        // loaded, and the field is then sent as an empty string.
        int type = typeSp.getSelectedItemPosition();
        // The type's href is sent as its id and its text as the name.
        params.put("TypeId", type < 0 ? "" : types.get(type).getHref());
        params.put("TypeName", type < 0 ? "" : types.get(type).getText());
        params.put("StartDate", startTv.getText().toString());
        params.put("EndDate", endTv.getText().toString());
        params.put("Address", addressEt.getText().toString());
        params.put("Content", contentEt.getText().toString());
        int sign = signSp.getSelectedItemPosition();
        params.put("SignTypeId", sign < 0 ? "" : signTypeIds.get(sign));
        // The progress dialog stays up until one of the two callbacks dismisses it.
        dialog.show();
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.ACTIVITY_CREATE)
                .addHead("ASPXAUTH", User.getInstance().getSign()).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // The dialog is dismissed before parsing, so it also closes if the reply cannot be
                // parsed.
                if (dialog.isShowing()) dialog.dismiss();
                // The screen closes only when answered returns true; otherwise it stays open with
                // the entered data.
                if (VolunteerDetailActivity.answered(AddVolActiveActivity.this, new JSONObject(info.getRetDetail()))) {
                    ToastUtils.showShortToast("发布成功");
                    finish();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                if (dialog.isShowing()) dialog.dismiss();
                ToastUtils.showShortToast("发布失败");
            }
        });
    }
}
