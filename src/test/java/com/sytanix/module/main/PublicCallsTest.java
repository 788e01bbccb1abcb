/*
 * Calls presenter and task classes directly and checks what their callbacks receive. A dynamic
 * Proxy acts as the anniversary view, recording only getJoinPartyFail and answering null to every
 * other call. TrainSignInTask runs after start(), and its reply text is compared once it arrives.
 */
package com.sytanix.module.main;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.main.Login.presenter.TrainSignInTask;
import com.sytanix.module.main.anniversary.AnniversaryContact;
import com.sytanix.module.main.anniversary.AnniversaryPresenter;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls of module.main that no screen makes, and the anniversary check's failure reply. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void partyCheckWithExpiredLoginReportsServerMessage() {
        // A sign of "expired" makes the server answer 401 with its message, which checkPartyDate
        // passes to getJoinPartyFail as code and text.
        User.getInstance().setSign("expired");
        AtomicReference<String> fail = new AtomicReference<>();
        AnniversaryContact.View view = (AnniversaryContact.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnniversaryContact.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getJoinPartyFail")) {
                        fail.set(args[0] + " " + args[1]);
                    }
                    return null;
                });
        new AnniversaryPresenter(view).checkPartyDate();
        await(() -> fail.get() != null);
        assertEquals("401 登录已失效，请重新登录", fail.get());
    }

    @Test
    public void trainSignInInfoComesBackRaw() {
        TestSupport.login("demo", "demo123");
        AtomicReference<String> body = new AtomicReference<>();
        // Asks for training T1 and user 1001; the success callback gets the raw body, and the
        // error callback prefixes "error " so a failed assertion shows which path ran.
        new TrainSignInTask("T1", "1001", new TrainSignInTask.TrainSignInCallback() {
            @Override
            public void onSignSuccess(String message) {
                body.set(message);
            }

            @Override
            public void onSignError(String message) {
                body.set("error " + message);
            }
        }).start();
        await(() -> body.get() != null);
        assertTrue(body.get(), body.get().contains("已签到"));
    }
}
