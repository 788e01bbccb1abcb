/*
 * Registration screen that collects account, password, name, ID card, email and phone, lets the
 * user pick a department in GroupActivity and a grade from a wheel picker, then checks the input
 * and submits it. loadData builds two presenters whose anonymous views fill the grade lists and
 * react to the registration result. clickListener then wires the clicks and starts the grade
 * fetch. The chosen department comes back as a GroupInfo event on the bus, and register() reads
 * its id when it sends the request. A progress dialog is shown before the request and dismissed in
 * both result callbacks.
 */
package com.sytanix.module.main.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.activity.GroupActivity;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.GroupInfo;
import com.sytanix.module.common.utils.PickerUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.utils.Validator;
import com.sytanix.module.main.R;
import com.sytanix.module.main.bean.GetDegreeBean;
import com.sytanix.module.main.register.presenter.GradeListPresenter;
import com.sytanix.module.main.register.presenter.RegisterPresenter;
import com.sytanix.module.main.register.view.GradeListCourse;
import com.sytanix.module.main.register.view.RegisterCourse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/RegisteredActivity")
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView img_back;
    private EditText edt_name, edt_pw, edt_two_pw, edt_username, edt_idcard, edt_email, edt_phone;
    private TextView tv_group, tv_position;
    private Button btn_register;
    private GroupInfo groupInfo;
    /**
     * Grade names shown in the picker, filled in the same order as degreeBeanList, so a picker
     * index selects the same grade in both lists.
     */
    private List<String> GetGrade_list = new ArrayList<>();
    private List<GetDegreeBean> degreeBeanList = new ArrayList<>();
    private GradeListCourse.Presenter gradePresenter;
    private RegisterCourse.Presenter registerPresenter;
    /**
     * Id of the grade picked in the wheel, set in the picker callback.
     */
    private int gradeId;
    private String edtemail,name, pw, two_pw, username, idcard, group, position,phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        // Subscribes this activity so Event can receive the chosen GroupInfo; onDestroy
        // unsubscribes it.
        EventBus.getDefault().register(mContext);
        initView();
        // loadData must run before clickListener, which calls getGradeList on the presenter
        // created here; in the other order that call would throw a NullPointerException.
        loadData();
        clickListener();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_pw = (EditText) findViewById(R.id.edt_pw);
        edt_two_pw = (EditText) findViewById(R.id.edt_two_pw);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_idcard = (EditText) findViewById(R.id.edt_idcard);
        edt_email = findViewById(R.id.edt_email);
        edt_phone = findViewById(R.id.edt_phone);
        tv_group = (TextView) findViewById(R.id.tv_group);
        tv_position = (TextView) findViewById(R.id.tv_position);
        btn_register = (Button) findViewById(R.id.btn_register);
    }

    private void clickListener() {
        img_back.setOnClickListener(this);
        tv_group.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // Starts the grade fetch; until getGradeListSuccess runs, the picker opens with an empty
        // list.
        gradePresenter.getGradeList();
    }

    private void loadData() {

        gradePresenter = new GradeListPresenter(new GradeListCourse.View() {
            // 获取职级
            @Override
            public void getGradeListSuccess(List<GetDegreeBean> data) {
                // A null or empty result leaves both lists untouched and only shows a toast.
                if (data != null && data.size() > 0) {
                    degreeBeanList.addAll(data);
                    for (GetDegreeBean bean : degreeBeanList) {
                        GetGrade_list.add(bean.getName());
                    }
                } else {
                    ToastUtils.showLongToast("暂无职级");
                }
            }

            @Override
            public void getGradeListError() {
                ToastUtils.showLongToast("获取职级失败");
            }

            @Override
            public void setPresenter(GradeListCourse.Presenter presenter) {
                // Replaces the field with the presenter handed to this view.
                gradePresenter = presenter;
            }
        });

        registerPresenter = new RegisterPresenter(new RegisterCourse.View() {
            @Override
            public void getRegisterSuccess() {
                // Closes the progress dialog opened in register() before leaving the screen.
                dialog.dismiss();
                ToastUtils.showLongToast("注册成功");
                finish();
            }

            @Override
            public void getRegisterError(String message) {
                // Dismisses the dialog but keeps the screen open so the user can correct the
                // input; message is the server or transport text.
                dialog.dismiss();
                ToastUtils.showLongToast(message);
            }

            @Override
            public void setPresenter(RegisterCourse.Presenter presenter) {
                registerPresenter = presenter;
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            this.finish();
        } else if (id == R.id.tv_group) {
            // The department is not returned as an activity result; it arrives through Event from
            // the bus.
            Intent intent = new Intent(mContext, GroupActivity.class);
            intent.putExtra("STR_TITLE", "选择部门");
            startActivity(intent);
        } else if (id == R.id.tv_position) {
            hideSoftInput();
            // The cast holds because GetGrade_list is created as an ArrayList.
            PickerUtil.alertBottomWheelOption(RegisteredActivity.this, (ArrayList<String>) GetGrade_list, new PickerUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    tv_position.setText(GetGrade_list.get(postion));
                    // postion indexes both parallel lists, so the shown name and gradeId match.
                    gradeId = degreeBeanList.get(postion).getId();
                }
            });
        } else if (id == R.id.btn_register) {
            register();
        }
    }

    /**
     * Runs on the main thread because it updates tv_group; it keeps the GroupInfo because
     * register() reads its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GroupInfo groupinfo) {
        groupInfo = groupinfo;
        tv_group.setText(groupInfo.getUserGroupName());
    }

    private void register() {
        name = edt_name.getText().toString();
        pw = edt_pw.getText().toString();
        two_pw = edt_two_pw.getText().toString();
        username = edt_username.getText().toString();
        idcard = edt_idcard.getText().toString();
        edtemail = edt_email.getText().toString();
        phone = edt_phone.getText().toString();
        position = tv_position.getText().toString();
        group = tv_group.getText().toString();

        // Checks run in order, and the first failure shows its toast and returns, so each tap
        // shows at most one message. Empty checks come before format checks; idcard and edtemail
        // have no empty check.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.showLongToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(two_pw)) {
            ToastUtils.showLongToast("确认密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showLongToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(group)) {
            ToastUtils.showLongToast("单位不能为空");
            return;
        }

        // Each character, uppercased, must be 0-9 or A-Z: "ab12" becomes "AB12" and passes, while
        // "ab_1" stops at '_'.
        for (int i = 0; i < name.length(); i++) {
            char ch = name.toUpperCase().charAt(i);
            if (ch < '0' || (ch > '9' && ch < 'A') || ch > 'Z') {
                ToastUtils.showLongToast("用户名只能是数字或者字母");
                return;
            }
        }
        if (!pw.equals(two_pw)) {
            ToastUtils.showLongToast("两次密码不一致");
            return;
        }
        if (!Validator.isvd(username)) {
            ToastUtils.showLongToast("姓名只能为汉字");
            return;
        }
        // Counts Java chars, so a one-character name such as "李" is rejected.
        if (username.length() < 2) {
            ToastUtils.showLongToast("姓名长度不能小于2个字符");
            return;
        }
        if (!Validator.isIDCard(idcard)) {
            ToastUtils.showLongToast("身份证格式不正确");
            return;
        }
        if (!Validator.isMobile(phone)) {
            ToastUtils.showLongToast("手机号格式不正确");
            return;
        }

        Log.e("sx","ssssss"+edtemail);
        // The dialog stays up until one of the register callbacks dismisses it.
        dialog.show();
        // The group id is turned into a string by concatenation; PortalId is fixed to "1" and
        // isFaceRegister to false.
        registerPresenter.getGradeList(name, pw, username,groupInfo.getUserGroupId()+"", idcard,edtemail,phone,"1",false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from being called for a subscriber the bus does
        // not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
