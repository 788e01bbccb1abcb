package com.sytanix.module.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /** A new start of the process: the in-memory user is gone, only what was saved remains. */
    private static void restartProcess() throws Exception {
        Field instance = User.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void savedUserIsRestoredAfterRestartAndResetLogsOutForGood() throws Exception {
        User user = User.getInstance();
        user.setUserAccount("demo");
        user.setSign("token-1");
        user.setIsAdmin(true);
        user.setLogin(true);
        user.save();

        restartProcess();
        assertTrue(User.getInstance().isLogin());
        assertEquals("demo", User.getInstance().getUserAccount());
        assertEquals("token-1", User.getInstance().getSign());
        assertTrue(User.getInstance().isAdmin());

        User.getInstance().reset();
        assertFalse(User.getInstance().isLogin());
        restartProcess();
        assertFalse(User.getInstance().isLogin());
        assertEquals("", User.getInstance().getRoles());
    }
}
