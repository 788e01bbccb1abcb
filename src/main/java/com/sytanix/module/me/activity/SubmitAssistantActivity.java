/*
 * Collects a title, a description and attachments, then posts them all as one JSON body. Picking a
 * file copies it into the cache and uploads it at once. Each successful upload adds an Enclosure,
 * holding the returned Url and Size, to the list shown by the adapter. Submitting reads that
 * adapter data into AttachList, so only files that finished uploading are sent. The progress
 * dialog is shown before each request and dismissed in its callback.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.AssistantenClosureAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交爱心帮扶申请：标题、说明和附件（选择文件后先上传，得到 Url），提交到 LoveAidCreate
 */
public class SubmitAssistantActivity extends BaseActivity {

    /**
     * Request code that links onActivityResult to the file picker.
     */
    private static final int PICK_FILE_CODE = 1;

    private EditText titleEt, descriptionEt;
    private AssistantenClosureAdapter enclosureAdapter;
    /**
     * Uploaded attachments in upload order; the whole list is passed to the adapter after each
     * addition.
     */
    private final List<Enclosure> enclosures = new ArrayList<>();
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_assistant);
        titleEt = (EditText) findViewById(R.id.submitAssTitleEt);
        descriptionEt = (EditText) findViewById(R.id.submitAssDescEt);
        RecyclerView enclosureRv = (RecyclerView) findViewById(R.id.submitAssEnclosureRv);
        enclosureRv.setLayoutManager(new LinearLayoutManager(this));
        enclosureAdapter = new AssistantenClosureAdapter(this, true);
        enclosureRv.setAdapter(enclosureAdapter);
        findViewById(R.id.submitAssBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submitAssAttachTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any MIME type is allowed. CATEGORY_OPENABLE limits the picker to content that
                // can be opened as a stream, which copyToCache relies on.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_FILE_CODE);
            }
        });
        findViewById(R.id.submitAssBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are trimmed, so whitespace alone counts as empty; the
                // title is checked first.
                if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    ToastUtils.showShortToast("请输入标题");
                } else if (TextUtils.isEmpty(descriptionEt.getText().toString().trim())) {
                    ToastUtils.showShortToast("请输入说明");
                } else {
                    submit();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == PICK_FILE_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The copy finishes before the upload starts; if the copy fails, only a toast is
                // shown and nothing is sent.
                upload(copyToCache(data.getData()));
            } catch (IOException e) {
                ToastUtils.showShortToast("读取文件失败");
            }
        }
    }

    /** 选中的文件（多为 content:// ）先复制到缓存目录，才能按路径上传 */
    private File copyToCache(Uri uri) throws IOException {
        // The last segment of the Uri path is the fallback name, used when the provider gives no
        // display name.
        String name = new File(uri.getPath()).getName();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // getName drops any directory part of the display name, so the file stays directly
                // inside the cache folder.
                name = new File(cursor.getString(0)).getName();
            }
        }
        // A file with the same name already in the cache is overwritten.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void upload(final File file) {
        // Shown here and dismissed in the response handler.
        dialog.show();
        String name = file.getName();
        Map<String, String> params = new HashMap<>();
        params.put("FileType", "LoveAid");
        // The file name is sent as both FileCode and FileName.
        params.put("FileCode", name);
        params.put("FileName", name);
        // The extension is the text after the last dot, so report.pdf gives pdf. A name with no
        // dot makes lastIndexOf return -1, so the whole name is sent.
        params.put("FileExtension", name.substring(name.lastIndexOf('.') + 1));
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.partybuild.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign()).addParams(params)
                .addUploadFile("", file.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long length, boolean done) {
                    }

                    @Override
                    public void onResponseSync(String filePath, final HttpInfo info) {
                        // The response handler touches views and the dialog, so its work is moved
                        // onto the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed before parsing, so the dialog closes on every outcome.
                                dialog.dismiss();
                                try {
                                    JSONObject jo = new JSONObject(info.getRetDetail());
                                    // Type 1 means the upload was accepted; any other value shows
                                    // the server message and adds nothing.
                                    if (jo.optInt("Type") != 1) {
                                        ToastUtils.showShortToast(jo.optString("Message"));
                                        return;
                                    }
                                    JSONObject data = jo.getJSONObject("Data");
                                    Enclosure enclosure = new Enclosure();
                                    enclosure.setFileUrl(data.optString("Url"));
                                    // The local file name is kept for display, while Url and Size
                                    // come from the server reply.
                                    enclosure.setFileName(file.getName());
                                    enclosure.setFileSize(data.optString("Size"));
                                    enclosures.add(enclosure);
                                    enclosureAdapter.AddHeaderItem(enclosures);
                                } catch (Exception e) {
                                    // Reached when the reply is not JSON or has no Data object.
                                    ToastUtils.showShortToast("上传失败");
                                }
                            }
                        });
                    }
                }).build();
        // Runs asynchronously; the result arrives through onResponseSync above.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);
    }

    /**
     * Called only after both fields pass the checks in onCreate.
     */
    private void submit() {
        try {
            JSONArray attachList = new JSONArray();
            // Each attachment becomes an object with Url, Name and Size; with no attachments, an
            // empty array is sent.
            for (Enclosure enclosure : enclosureAdapter.getDatas()) {
                attachList.put(new JSONObject().put("Url", enclosure.getFileUrl())
                        .put("Name", enclosure.getFileName()).put("Size", enclosure.getFileSize()));
            }
            JSONObject body = new JSONObject().put("Title", titleEt.getText().toString().trim())
                    .put("Description", descriptionEt.getText().toString().trim())
                    .put("AttachList", attachList);
            // Shown only after the body is built, so a JSON error does not leave the dialog open.
            dialog.show();
            OkHttpUtil.Builder().build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://www.partybuild.example/api/AppLoveAid/LoveAidCreate")
                            .addHead("ASPXAUTH", User.getInstance().getSign() + "")
                            .addParamJson(body.toString()).build(), new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws Exception {
                            dialog.dismiss();
                            JSONObject jo = new JSONObject(info.getRetDetail());
                            // Type 1 means success and closes the screen, 401 opens the 401
                            // dialog, and any other value shows the server message.
                            int type = jo.optInt("Type");
                            if (type == 1) {
                                ToastUtils.showShortToast("提交成功");
                                finish();
                            } else if (type == 401) {
                                AlertDialogUtils.show401Dialog(alertDialog, SubmitAssistantActivity.this, true);
                            } else {
                                ToastUtils.showShortToast(jo.optString("Message"));
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            // On a network failure the dialog closes and a hint to retry is shown.
                            dialog.dismiss();
                            ToastUtils.showShortToast("提交失败，请检查网络重试");
                        }
                    });
        } catch (Exception e) {
            // Reached when building the body or starting the request throws.
            ToastUtils.showShortToast("提交失败");
        }
    }
}
