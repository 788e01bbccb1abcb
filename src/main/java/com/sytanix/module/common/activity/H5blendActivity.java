/*
 * Shows an H5 page in a WebView and lets that page drive navigation. onCreate finds the views,
 * configures the WebView, then loads the URL from the "H5PageUrl" extra. The WebViewClient shows
 * the progress bar when a page starts and hides it when it finishes. Below API 26 it also routes
 * non-web links to other apps, and the WebChromeClient feeds the bar's progress. Page script can
 * end the activity through the object registered as "zkdj". The back key moves through page
 * history before leaving, and onDestroy clears the WebView cache.
 */
package com.sytanix.module.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sytanix.module.common.R;
import com.sytanix.module.common.base.BaseActivity;

/**
 * 描述：H5页面混合入口通用WebView
 */
public class H5blendActivity extends BaseActivity {

    private ProgressBar webAppPb;
    private WebView webAppWebView;

    private boolean IS_NEED_CLEAR = false;
    String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5blend);
        // initViews must precede initData, because loadUrl needs webAppWebView already found and
        // configured.
        initViews();
        initData();
    }


    private void initData() {
            Intent intent = getIntent();
            final String H5PageUrl = intent.getStringExtra("H5PageUrl");
            Log.e("H5PageUrl",H5PageUrl);
            id_2 = intent.getStringExtra("Id");
            webAppWebView.loadUrl(H5PageUrl);



    }


    /**
     * 初始化各个view
     */
    @SuppressLint("WrongViewCast")
    public void initViews() {

        webAppWebView = (WebView) findViewById(R.id.blendWebView);
        webAppPb = (ProgressBar) findViewById(R.id.blendAppPb);

        initWebSettings();

    }

    @SuppressLint("JavascriptInterface")
    public void initWebSettings() {
        WebSettings webSettings = webAppWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);

        //设置可以支持缩放，不显示缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //图片加载
        webSettings.setLoadsImagesAutomatically(true);

        //设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);

        //设置Application caches缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        // The app-cache size set above is 1024 * 1024 * 8 = 8,388,608 bytes, stored under the
        // app's internal cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCachePath(appCachePath);

        //开启 Application Caches 功能
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        //设置JS能否执行
        webSettings.setJavaScriptEnabled(true);


        webAppWebView.requestFocusFromTouch();


        // Page script reaches this activity as window.zkdj. From API 17 on, only methods marked
        // @JavascriptInterface, here closePage, are callable.
        webAppWebView.addJavascriptInterface(this, "zkdj");

        webAppWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26, schemes other than http and https leave the WebView as an
                // ACTION_VIEW intent limited to BROWSABLE targets. Component and selector are
                // cleared so the URI alone decides the target. Web URLs are loaded here. From API
                // 26 on, returning false lets the WebView load every URL itself.
                if (Build.VERSION.SDK_INT < 26) {
                    try {
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            // Otherwise allow the OS to handle it
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        // Any exception, such as no app handling the scheme, is swallowed, and the
                        // navigation is simply dropped.
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } else return false;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webAppPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webAppPb.setVisibility(View.GONE);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                //清除历史
                if (IS_NEED_CLEAR){
                    // This is a one-shot flag: the first history update after it is set clears the
                    // back stack and resets the flag, so later pages keep their history.
                    IS_NEED_CLEAR=false;
                    view.clearHistory();
                }

            }
        });


        webAppWebView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The WebView reports progress from 0 to 100, which goes straight into the bar.
                webAppPb.setProgress(progress);

            }

        });

    }

    /**
     * Page script runs this on a WebView-owned thread, not the UI thread; finish() then closes the
     * activity.
     */
    @JavascriptInterface
    public void closePage() {
        Log.e("closePage","closePage");
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. Only when there is no earlier page does
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webAppWebView.canGoBack()) {
            webAppWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clearCache(true) also deletes the WebView's disk cache files, not only its memory cache.
        if (null != webAppWebView)
            webAppWebView.clearCache(true);

    }

}
