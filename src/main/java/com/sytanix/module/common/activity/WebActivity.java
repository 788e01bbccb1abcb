/*
 * Shows one web page from the URL extra, titled by the Title extra, with a loading bar and an
 * optional share button. The back key steps through the page history before it closes the screen.
 */
package com.sytanix.module.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytanix.module.common.R;
import com.sytanix.module.common.base.BaseActivity;

/**
 * 网页：extras URL（地址）、Title（标题）、isShare（是否可分享链接）
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final String url = getIntent().getStringExtra("URL");
        ((TextView) findViewById(R.id.webTitleTv)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.webBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View share = findViewById(R.id.webShareIv);
        share.setVisibility(getIntent().getBooleanExtra("isShare", false) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL the screen was opened with, not any page the user has navigated
                // to since.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(send, "分享"));
            }
        });
        final ProgressBar progressBar = findViewById(R.id.webPb);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Progress runs from 0 to 100, and the bar hides once it reaches 100.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while there is history; with
        // no history it falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
