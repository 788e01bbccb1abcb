/*
 * Builds a hive plan from a form, optionally prefilled from a HivePlainBean passed as HIVE_PLAIN,
 * and sends it as JSON to HivePlanCreate. Picked files are uploaded one at a time through upload,
 * and each successful reply adds an Enclosure to enclosureList. The list adapter displays
 * enclosureList, and submit turns it into AttachList. submit checks the name and times, builds the
 * JSON with the chosen status and closes the screen on a Type 1 reply. All requests carry the
 * user's sign in the ASPXAUTH header.
 */
package example.com.module_hiveplain.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.pickerview.TimePickerView;
import com.sytanix.module.common.utils.FileUtil;
import com.sytanix.module.common.utils.PickerUtil;
import com.sytanix.module.common.utils.ToastUtils;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HiveEnclosureAdapter;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新建蜂巢计划，或以未提交的计划（extra HIVE_PLAIN）为底稿再建；上传附件，保存（状态 2）或发布（状态 1）。
 * 接口与走访计划的新建相同（HivePlanCreate，JSON 提交）
 */
public class AddHivePlainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The base address for both the upload and the create endpoints.
     */
    private static final String HOST = "https://www.hiveplan.example/api/";
    private EditText nameEt, contentEt;
    private TextView startTv, endTv;
    private CheckBox smsCb;
    /**
     * Shared by the adapter, upload and submit, so prefilled attachments and new uploads both end
     * up in the submitted AttachList.
     */
    private List<Enclosure> enclosureList = new ArrayList<>();
    private HiveEnclosureAdapter enclosureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plain);
        ((TextView) findViewById(R.id.addPlainTitleTv)).setText("蜂巢计划");
        // The contact row of the shared plan layout is hidden on this screen.
        findViewById(R.id.addPlainContactLat).setVisibility(View.GONE);
        nameEt = (EditText) findViewById(R.id.addPlainNameEt);
        contentEt = (EditText) findViewById(R.id.addPlainContentEt);
        startTv = (TextView) findViewById(R.id.addPlainStartTv);
        endTv = (TextView) findViewById(R.id.addPlainEndTv);
        smsCb = (CheckBox) findViewById(R.id.addPlainSmsCb);
        enclosureAdapter = new HiveEnclosureAdapter(this, enclosureList);
        ((ListView) findViewById(R.id.addPlainFileLv)).setAdapter(enclosureAdapter);
        for (int id : new int[]{R.id.addPlainBackIv, R.id.addPlainStartTv, R.id.addPlainEndTv,
                R.id.addPlainUploadTv, R.id.addPlainSaveTv, R.id.addPlainSubmitTv}) {
            findViewById(id).setOnClickListener(this);
        }
        // Null for a new plan; otherwise its fields and attachments prefill the form.
        HivePlainBean bean = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        if (bean != null) {
            nameEt.setText(bean.getName());
            startTv.setText(bean.getStartDate());
            endTv.setText(bean.getEndDate());
            contentEt.setText(bean.getContent());
            // An I_SMS of 1 checks the box; any other value leaves it unchecked.
            smsCb.setChecked(bean.getI_SMS() == 1);
            if (bean.getAttachList() != null) {
                // Existing attachments become Enclosures with a name, URL and size, but with no
                // file type or image path.
                for (HiveAttach attach : bean.getAttachList()) {
                    Enclosure enclosure = new Enclosure();
                    enclosure.setFileName(attach.getName());
                    enclosure.setFileUrl(attach.getUrl());
                    enclosure.setFileSize(attach.getSize());
                    enclosureList.add(enclosure);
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
            // The field's current text is handed to the picker, and the picked time is written
            // back in yyyy-MM-dd HH:mm:ss form.
            PickerUtil.alertTimerPicker(this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm:ss", textView.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    textView.setText(time);
                }
            });
        } else if (id == R.id.addPlainUploadTv) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any MIME type is offered, and CATEGORY_OPENABLE limits the chooser to content that
            // can be opened as a stream.
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                // Request code 345 ties the picked file to onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showShortToast("请安装一个文件管理器.");
            }
        } else if (id == R.id.addPlainSaveTv) {
            // Status 2 saves the plan; the submit button below uses 1 to publish it.
            submit(2);
        } else if (id == R.id.addPlainSubmitTv) {
            submit(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 345 && resultCode == Activity.RESULT_OK && data != null) {
            // A null path from FileUtil skips the upload without any message.
            String path = FileUtil.getPath(this, data.getData());
            if (path != null) {
                upload(new File(path));
            }
        }
    }

    private void upload(final File file) {
        final String name = file.getName();
        // The text after the last dot, lower-cased, e.g. "Plan.PDF" gives "pdf"; with no dot,
        // lastIndexOf returns -1, so a name like "notes" gives the whole name "notes".
        final String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        Map<String, String> params = new HashMap<>();
        params.put("FileType", "Hive");
        // The file name is sent as both FileCode and FileName.
        params.put("FileCode", name);
        params.put("FileName", name);
        params.put("FileExtension", ext);
        OkHttpUtil.getDefault(this).doUploadFileAsync(HttpInfo.Builder().setUrl(HOST + "AppFile/UploadAttachment")
                .addParams(params)
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    // Both outcomes post their UI work through runOnUiThread rather than touching
                    // views directly here.
                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        final Enclosure enclosure = new Enclosure();
                        try {
                            JSONObject body = new JSONObject(info.getRetDetail());
                            // A Type other than 1 is thrown, so it shares one failure path with
                            // bad JSON and with a missing Data, Url or Size.
                            if (body.optInt("Type") != 1) {
                                throw new IOException(body.optString("Message"));
                            }
                            enclosure.setFileUrl(body.getJSONObject("Data").getString("Url"));
                            enclosure.setFileSize(body.getJSONObject("Data").getString("Size"));
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("上传失败");
                                }
                            });
                            return;
                        }
                        // Set only after a successful upload, and it uses the local file name, not
                        // a name from the server.
                        enclosure.setFileName(name);
                        // The extension picks the type, e.g. "docx" gives WORD and "pdf" gives
                        // PDF; any other extension leaves the type unset.
                        if ("png".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext)) {
                            enclosure.setFileType("IMAGE");
                            // Only images also keep the local file path.
                            enclosure.setFileImage(file.getAbsolutePath());
                        } else if ("doc".equals(ext) || "docx".equals(ext)) {
                            enclosure.setFileType("WORD");
                        } else if ("xls".equals(ext) || "xlsx".equals(ext)) {
                            enclosure.setFileType("EXCEL");
                        } else if ("ppt".equals(ext) || "pdf".equals(ext)) {
                            enclosure.setFileType(ext.toUpperCase());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Added on the UI thread, where the adapter reads the list.
                                enclosureList.add(enclosure);
                                enclosureAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).build());
    }

    private void submit(int status) {
        // Trimmed, so a name made only of spaces counts as empty.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入计划名称");
            return;
        }
        // Only presence is checked; an end time before the start time is still sent.
        if (TextUtils.isEmpty(startTv.getText()) || TextUtils.isEmpty(endTv.getText())) {
            ToastUtils.showShortToast("请选择计划时间");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONArray attachArr = new JSONArray();
            // Every enclosure, whether prefilled or uploaded, becomes an AttachList entry with
            // Url, Name and Size.
            for (Enclosure enclosure : enclosureList) {
                attachArr.put(new JSONObject().put("Url", enclosure.getFileUrl())
                        .put("Name", enclosure.getFileName()).put("Size", enclosure.getFileSize()));
            }
            // I_SMS is 1 when the box is checked and 0 otherwise; UserNamedList is always sent
            // empty.
            json.put("Name", name).put("StartDate", startTv.getText().toString())
                    .put("EndDate", endTv.getText().toString()).put("Content", contentEt.getText().toString())
                    .put("I_SMS", smsCb.isChecked() ? 1 : 0).put("UserId", User.getInstance().getUserAccount())
                    .put("Status", status).put("AttachList", attachArr).put("UserNamedList", new JSONArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays up until either callback dismisses it.
        dialog.show();
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(HOST + "AppHive/HivePlanCreate")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParamJson(json.toString())
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                dialog.dismiss();
                JSONObject body = new JSONObject(info.getRetDetail());
                // getInt throws when Type is missing, unlike the optInt used in upload.
                if (body.getInt("Type") == 1) {
                    ToastUtils.showShortToast("提交成功");
                    // Success closes the screen; a server error keeps the form open for another
                    // try.
                    finish();
                } else {
                    ToastUtils.showShortToast(body.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                dialog.dismiss();
                ToastUtils.showShortToast("提交失败");
            }
        });
    }
}
