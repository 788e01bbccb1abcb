package com.sytanix.heyuandangjian;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ARouter keeps its state in statics, which outlive a Robolectric test (the sandbox class loader is reused).
 * Without this, Application.onCreate()'s ARouter.init() only runs in the first test and later navigation()
 * calls use the first test's (stale) Application. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin; runs before each test's
 * Application is created.
 */
public class ARouterResetPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "debuggable", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(String className, String name, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
