/*
 * Fetches an update file from the server, parses it as key=value properties and compares its
 * versionCode with the installed app's. The dialog appears only when the server code is higher and
 * the activity is not finishing. Its positive button opens the url with ACTION_VIEW. A failed
 * request does nothing.
 */
package com.sytanix.module.main.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.main.UrlConfigs;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * 版本检查：读取服务器上的更新配置（versionCode、versionName、content、url），
 * 版本号大于当前安装的版本时提示更新，确认后用浏览器打开下载地址
 */
public class CheckVersion {

    private final Activity activity;

    public CheckVersion(Activity activity) {
        this.activity = activity;
    }

    public void startCheck() {
        OkHttpUtil.getDefault(this).doGetAsync(HttpInfo.Builder().setUrl(UrlConfigs.UPDATEURL).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Properties ini = new Properties();
                // load(Reader) keeps non-Latin text, such as the content field, as it was read;
                // load(InputStream) would assume ISO-8859-1.
                ini.load(new StringReader(info.getRetDetail()));
                // A missing versionCode becomes 0, so no prompt appears for any installed code of
                // 0 or more.
                int latest = Integer.parseInt(ini.getProperty("versionCode", "0").trim());
                int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                // isFinishing keeps the dialog from being shown for an activity that is closing.
                if (latest > current && !activity.isFinishing()) {
                    showUpdate(ini.getProperty("versionName", ""), ini.getProperty("content", ""), ini.getProperty("url", ""));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }

    private void showUpdate(String versionName, String content, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is opened by whichever app handles ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
