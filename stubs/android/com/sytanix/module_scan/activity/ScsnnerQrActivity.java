// Stand-in for the QR scanner screen (a camera device), not the real library:
// a person types the text the QR code would hold.
package com.sytanix.module_scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.heyuandangjian.R;

/**
 * 扫码：输入二维码中的文字，确定后以 RESULT_OK 返回
 * result_type=1 和 result_string=输入的文字；取消或返回键为 RESULT_CANCELED。
 */
@Route(path = "/scan/ScsnnerQrActivity")
public class ScsnnerQrActivity extends AppCompatActivity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;

    private EditText mInputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Where the real scanner shows a camera preview, this stub inflates a text-input layout,
        // and the result is built from the trimmed typed text.
        setContentView(R.layout.activity_scan_input);
        mInputEt = (EditText) findViewById(R.id.scan_input_et);
        findViewById(R.id.scan_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(ScsnnerQrActivity.this, R.string.scan_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
                bundle.putString(RESULT_STRING, text);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        findViewById(R.id.scan_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
