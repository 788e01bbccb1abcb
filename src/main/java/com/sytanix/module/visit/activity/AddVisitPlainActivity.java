/*
 * Screen for filling in a visit plan and sending it through the presenter; mPresenter is assigned
 * only in setPresenter, which the presenter built in onCreate is expected to call. When the
 * INTERVIEW extra is present, its fields and attachments are copied into the form, and its
 * participants are checked once the remote contact list loads. Picked files are uploaded one at a
 * time, and each success is appended to enclosureList on the UI thread. submit checks the title
 * and both times, builds JSON arrays of attachments and checked contacts, and shows the progress
 * dialog that the success or error callback dismisses.
 */
package com.sytanix.module.visit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.pickerview.TimePickerView;
import com.sytanix.module.common.utils.FileUtil;
import com.sytanix.module.common.utils.PickerUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.adapter.InterviewEnclosureAdapter;
import com.sytanix.module.visit.bean.Attach;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.UserName;
import com.sytanix.module.visit.contract.InterViewAddPlainContract;
import com.sytanix.module.visit.presenter.InterviewAddPlainPresenter;
import com.sytanix.module.visit.source.NoticeContactDataSource;
import com.sytanix.module.visit.source.darasource.RemoteNoticeContactPlainSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 走访计划：新建，或以已有计划（extra INTERVIEW：未提交的草稿，或从详情页“继续”）为底稿再建一份。
 * 选择走访人员、上传附件，保存（状态 2）或发布（状态 1）
 */
public class AddVisitPlainActivity extends BaseActivity implements InterViewAddPlainContract.View, View.OnClickListener {

    /**
     * Format the time picker writes into the start and end fields; submit sends those texts
     * unchanged.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private InterViewAddPlainContract.Presenter mPresenter;
    private EditText nameEt, contentEt;
    private TextView startTv, endTv;
    private CheckBox smsCb;
    private ListView contactLv;
    /**
     * Replaced wholesale by showContacts; index i matches row i of contactLv, which both
     * showContacts and submit rely on.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Attachments sent on submit, filled from the INTERVIEW extra and by each successful upload.
     */
    private List<Enclosure> enclosureList = new ArrayList<>();
    private InterviewEnclosureAdapter enclosureAdapter;
    private InterviewBean interviewBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plain);
        ((TextView) findViewById(R.id.addPlainTitleTv)).setText("走访计划");
        nameEt = (EditText) findViewById(R.id.addPlainNameEt);
        contentEt = (EditText) findViewById(R.id.addPlainContentEt);
        startTv = (TextView) findViewById(R.id.addPlainStartTv);
        endTv = (TextView) findViewById(R.id.addPlainEndTv);
        smsCb = (CheckBox) findViewById(R.id.addPlainSmsCb);
        contactLv = (ListView) findViewById(R.id.addPlainContactLv);
        // Multiple choice lets several people be checked; submit reads the checks back with
        // isItemChecked.
        contactLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        enclosureAdapter = new InterviewEnclosureAdapter(this, enclosureList);
        ((ListView) findViewById(R.id.addPlainFileLv)).setAdapter(enclosureAdapter);
        for (int id : new int[]{R.id.addPlainBackIv, R.id.addPlainStartTv, R.id.addPlainEndTv,
                R.id.addPlainUploadTv, R.id.addPlainSaveTv, R.id.addPlainSubmitTv}) {
            findViewById(id).setOnClickListener(this);
        }
        new InterviewAddPlainPresenter(this);

        // When the extra is set, the form starts from that plan; without it, the fields keep their
        // layout defaults.
        interviewBean = (InterviewBean) getIntent().getSerializableExtra("INTERVIEW");
        if (interviewBean != null) {
            nameEt.setText(interviewBean.getTitle());
            startTv.setText(interviewBean.getInterviewDateStart());
            endTv.setText(interviewBean.getInterviewDateEnd());
            contentEt.setText(interviewBean.getInterviewContent());
            // Only the exact string 1 checks the SMS box; null or any other value leaves it
            // unchecked.
            smsCb.setChecked("1".equals(interviewBean.getSMSFlag()));
            // Attach entries become Enclosure entries, so existing attachments are resubmitted
            // alongside new uploads.
            if (interviewBean.getAttachList() != null) {
                for (Attach attach : interviewBean.getAttachList()) {
                    Enclosure enclosure = new Enclosure();
                    enclosure.setFileName(attach.getName());
                    enclosure.setFileUrl(attach.getUrl());
                    enclosure.setFileSize(attach.getSize());
                    enclosureList.add(enclosure);
                }
            }
        }
        // Participants from the plan can only be checked after this list arrives, so that step
        // happens in showContacts.
        new RemoteNoticeContactPlainSource().getContactListRequest(new NoticeContactDataSource.LoadNoticeContactCallback() {
            @Override
            public void loadContactList(List<Contact> contactList) {
                showContacts(contactList);
            }
        });
    }

    private void showContacts(List<Contact> contactList) {
        contacts = contactList;
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getUserName());
        }
        contactLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // The loop condition also guards a missing plan or participant list; a contact whose user
        // id is null is never matched.
        for (int i = 0; interviewBean != null && interviewBean.getUserNamedList() != null && i < contacts.size(); i++) {
            for (UserName userName : interviewBean.getUserNamedList()) {
                // A user id listed twice just checks the same row again.
                if (contacts.get(i).getUserId() != null && contacts.get(i).getUserId().equals(userName.getUserId())) {
                    contactLv.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addPlainBackIv) {
            finish();
        } else if (id == R.id.addPlainStartTv || id == R.id.addPlainEndTv) {
            final TextView textView = (TextView) v;
            // The field's current text goes to the picker, and the chosen time is written back
            // into that same field.
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.ALL, FORMAT, textView.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    textView.setText(time);
                }
            });
        } else if (id == R.id.addPlainUploadTv) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // Request code 345 ties the picked file to onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showShortToast("请安装一个文件管理器.");
            }
        } else if (id == R.id.addPlainSaveTv) {
            submit(2);
        } else if (id == R.id.addPlainSubmitTv) {
            submit(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results without a URI.
        if (requestCode == 345 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A URI that FileUtil cannot map to a path is dropped without a message.
            String path = FileUtil.getPath(this, data.getData());
            if (path != null) {
                String lower = path.toLowerCase();
                // The image flag is true for png, jpg or jpeg endings in any letter case, e.g.
                // SCAN.JPG; the current attachment count is passed along.
                mPresenter.uploadFile(new File(path), "Interview",
                        lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"), enclosureList.size());
            }
        }
    }

    /**
     * 校验后提交；走访人数即所选人员数
     */
    private void submit(int status) {
        // Only the title is trimmed; the content is sent as typed.
        String title = nameEt.getText().toString().trim();
        String start = startTv.getText().toString();
        String end = endTv.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请输入走访标题");
            return;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUtils.showShortToast("请选择走访时间");
            return;
        }
        // A JSONException is only printed, and the arrays keep whatever entries were added before
        // it.
        JSONArray attachArr = new JSONArray();
        JSONArray userArr = new JSONArray();
        try {
            for (Enclosure enclosure : enclosureList) {
                attachArr.put(new JSONObject().put("Url", enclosure.getFileUrl())
                        .put("Name", enclosure.getFileName()).put("Size", enclosure.getFileSize()));
            }
            // Row i of the list view maps to contacts.get(i); if the contact list has not loaded
            // yet, contacts is empty and no one is sent.
            for (int i = 0; i < contacts.size(); i++) {
                if (contactLv.isItemChecked(i)) {
                    userArr.put(new JSONObject().put("UserId", contacts.get(i).getUserId())
                            .put("UserName", contacts.get(i).getUserName()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Inherited progress dialog; addInterViewPlainSuccess or addInterViewPlainError dismisses
        // it.
        dialog.show();
        // The participant count is the number of checked people, e.g. 3 checked rows send 3 along
        // with a three-entry userArr; status 2 saves, 1 publishes, and SMS is sent as 1 or 0.
        mPresenter.addInterViewPlain(title, start, end, contentEt.getText().toString(), userArr.length(), "",
                attachArr, smsCb.isChecked() ? "1" : "0", status, userArr);
    }

    @Override
    public void addInterViewPlainSuccess() {
        dialog.dismiss();
        ToastUtils.showShortToast("提交成功");
        // Closes the screen only on success; on error the form stays open for another try.
        finish();
    }

    @Override
    public void addInterViewPlainError() {
        dialog.dismiss();
        ToastUtils.showShortToast("提交失败");
    }

    /**
     * 上传结果在网络线程回来，切回主线程显示
     */
    @Override
    public void showUploadFileSuccess(final Enclosure enclosure) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends at the end, so attachments show in the order their uploads finish.
                enclosureList.add(enclosure);
                enclosureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showUploadFileProgress(int progress) {
    }

    @Override
    public void showUploadFileFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast("上传失败");
            }
        });
    }

    @Override
    public void setPresenter(InterViewAddPlainContract.Presenter presenter) {
        // The only assignment of mPresenter; onActivityResult and submit assume it has run.
        mPresenter = presenter;
    }
}
