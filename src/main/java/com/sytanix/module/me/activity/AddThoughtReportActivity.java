/*
 * Lets the user write a thought report with a title and content and send it through the presenter,
 * either as a new report or as an edit of an existing one. The launching Intent's "Id", "Title"
 * and "Content" extras pre-fill the form, and a non-empty Id makes submit call editData instead of
 * addData. The presenter answers through the View callbacks: each one dismisses the dialog shown
 * in submit, and only the two success callbacks close the screen. initData must run before
 * initView so the pre-fill sees the extras.
 */
package com.sytanix.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.contract.AddThoughtReportContract;
import com.sytanix.module.me.presenter.AddThoughtReportPresenter;

/**
 * 添加或编辑思想汇报Activity
 */

public class AddThoughtReportActivity extends BaseActivity implements AddThoughtReportContract.View{

    private ImageView backImg;
    private EditText titleEt;
    private EditText contentEt;
    private LinearLayout submitLl;

    private AddThoughtReportContract.Presenter presenter;

    /**
     * Decides the mode in submit: a non-empty id means edit, while null or empty means add.
     */
    private String id;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addthought);
        //初始化p层
        presenter = new AddThoughtReportPresenter(this);
        // Order matters: initView reads title and content, which initData fills from the Intent.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("Id");
            title = intent.getStringExtra("Title");
            content = intent.getStringExtra("Content");
        }
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        titleEt = (EditText) findViewById(R.id.TitleEt);
        contentEt = (EditText) findViewById(R.id.ContentEt);
        submitLl = (LinearLayout) findViewById(R.id.ll_submit);
        // Skips null, the empty string and the literal text "null", so such a value passed by the
        // caller is not shown in the field.
        if(title != null && !"null".equals(title) && !"".equals(title)){
            titleEt.setText(""+title);
        }
        if(content != null && !"null".equals(content) && !"".equals(content)){
            contentEt.setText(""+content);
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are overwritten with what the user typed, so submit sends the current
                // text rather than the pre-filled extras. There is no trimming, so a title of only
                // spaces passes the empty check.
                title = titleEt.getText().toString();
                content = contentEt.getText().toString();
                if("".equals(title)){
                    ToastUtils.showShortToast("主题不能为空");
                } else if("".equals(content)){
                    ToastUtils.showShortToast("内容不能为空");
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * 提交编辑修改
     */
    private void submit() {
        //显示dialog
        dialog.show();
        // For example, an Id extra of "7" leads to editData("7", title, content), while a missing
        // or empty Id leads to addData(title, content).
        if(id != null && !"".equals(id)){
            //调用p层方法，编辑数据
            presenter.editData(id, title, content);
        } else {
            //调用p层方法，添加数据
            presenter.addData(title, content);
        }
    }


    /**
     * Left empty: the presenter is created in onCreate and held in the field, and the argument
     * passed here is ignored.
     */
    @Override
    public void setPresenter(AddThoughtReportContract.Presenter presenter) {
    }

    @Override
    public void editSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改成功");
        finish();
    }

    /**
     * The presenter's message is shown as given, and the screen stays open so the user can submit
     * again.
     */
    @Override
    public void editError(String msg) {
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改失败原因："+ msg);
    }

    @Override
    public void editFail() {
        dialog.dismiss();
        ToastUtils.showShortToast("编辑修改失败，请检查网络重试");
    }

    @Override
    public void addSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("发布成功");
        finish();
    }

    @Override
    public void addError(String msg) {
        dialog.dismiss();
        ToastUtils.showShortToast("发布失败原因："+ msg);
    }

    @Override
    public void addFail() {
        dialog.dismiss();
        ToastUtils.showShortToast("发布失败，请检查网络重试");
    }
}
