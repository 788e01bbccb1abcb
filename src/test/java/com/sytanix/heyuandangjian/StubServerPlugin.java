package com.sytanix.heyuandangjian;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's Application is created: resets the stand-in server and points the app at it,
 * so the requests JyzxApplication makes on start reach it too.
 */
public class StubServerPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestSupport.server();
    }
}
