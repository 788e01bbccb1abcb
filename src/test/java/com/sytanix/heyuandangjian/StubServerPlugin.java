package com.sytanix.heyuandangjian;

import android.os.Looper;

import com.sytanix.module.common.http.OkHttpUtil;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's Application is created: lets the requests an earlier test left running finish
 * and drops their answers (so they can't land in this test), then resets the stand-in server and
 * points the app at it, so the requests JyzxApplication makes on start reach it too.
 */
public class StubServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() != null) {
            finishEarlierRequests();
        }
        TestSupport.server();
    }

    private static void finishEarlierRequests() {
        try {
            Field client = OkHttpUtil.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            OkHttpClient okHttp = (OkHttpClient) client.get(null);
            long end = System.currentTimeMillis() + 5000;
            while (okHttp.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowPausedLooper.resetLoopers();
    }
}
