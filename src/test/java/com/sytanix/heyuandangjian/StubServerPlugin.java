package com.sytanix.heyuandangjian;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's Application is created: lets the requests an earlier test left running or queued finish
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
        okhttp3.Dispatcher dispatcher = TestSupport.dispatcher();
        long end = System.currentTimeMillis() + TestSupport.WAIT_MILLIS;
        while (TestSupport.busy(dispatcher) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowPausedLooper.resetLoopers();
    }
}
