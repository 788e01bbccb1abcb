/*
 * Exercises LoginActivity by typing into its fields and clicking its views, then checking toasts,
 * dialogs, started intents and saved state. open builds the screen with or without the
 * login_callback extra, which decides whether a successful login returns RESULT_OK to a caller or
 * starts MainActivity. login is shared with MainScreenTest. Server replies arrive asynchronously,
 * so tests await a toast or finishing before reading User or SaveDataUtil.
 */
package com.sytanix.module.main;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.main.register.RegisteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password and fingerprint login on LoginActivity, and its links, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * With callback true the intent carries login_callback, so a successful login finishes with a
     * result instead of opening the main screen.
     */
    private static LoginActivity open(boolean callback) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (callback) {
            intent.putExtra("login_callback", true);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the account and password, accepts the privacy policy (if asked) and taps login. */
    static void login(Activity la, String account, String password, boolean accept) {
        ((EditText) la.findViewById(R.id.login_uaerName_Et)).setText(account);
        ((EditText) la.findViewById(R.id.login_password_Et)).setText(password);
        ((android.widget.CheckBox) la.findViewById(R.id.checkbox1)).setChecked(accept);
        // The privacy checkbox is set before the click because the activity checks it first; with
        // accept false no request is sent.
        la.findViewById(R.id.login_Btn).performClick();
    }

    @Test
    public void privacyPolicyMustBeAccepted() {
        LoginActivity la = open(false);
        // The privacy check runs before any server call, so the toast is asserted at once, without
        // await.
        login(la, "demo", "demo123", false);
        assertTrue(ShadowToast.showedToast("请先同意用户隐私政策协议"));
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity la = open(false);
        // One activity serves both empty-field cases; showedToast searches every toast shown, so
        // the second assertion is not hidden by the first.
        login(la, "", "demo123", true);
        assertTrue(ShadowToast.showedToast("用户名不能为空"));
        login(la, "demo", "", true);
        assertTrue(ShadowToast.showedToast("密码不能为空"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity la = open(false);
        login(la, "demo", "wrong", true);
        // This message comes back from the server, so the test waits for it, then checks the
        // screen stayed open and no user is logged in.
        await(() -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(la.isFinishing());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void rightPasswordReturnsToCallerAndRemembersAccount() {
        LoginActivity la = open(true);
        // Clicking the remember-password box once turns it on, which is why SaveDataUtil holds the
        // account and password after success.
        la.findViewById(R.id.checkbox).performClick();
        login(la, "demo", "demo123", true);
        await(la::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(la).getResultCode());
        assertEquals("1001", User.getInstance().getUserId());
        assertTrue(User.getInstance().getSign().length() > 0);
        SaveDataUtil saved = new SaveDataUtil(la);
        assertTrue(saved.getIsSavePw());
        assertEquals("demo", saved.getUserName());
        assertEquals("demo123", saved.getPassWord());
        // awaitIdle lets the login score record finish after the activity has finished, before the
        // scores table is searched for a Login row.
        TestSupport.awaitIdle();
        assertTrue(TestSupport.table("scores").stream().anyMatch(r -> "Login".equals(r.get("Type"))));
    }

    @Test
    public void unmappableUserDataEndsInFailureToast() {
        // Replacing the first user's Roles with a map makes the user reply fail to map; the test
        // only waits for some toast and checks the login did not go through.
        TestSupport.table("users").get(0).put("Roles", java.util.Map.of("Id", "1"));
        LoginActivity la = open(false);
        login(la, "demo", "demo123", true);
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(la.isFinishing());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void rightPasswordWithoutCallbackStartsMainScreen() {
        LoginActivity la = open(false);
        // The admin account is used so that isAdmin can be checked on the resulting User.
        login(la, "admin", "admin123", true);
        await(la::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(la).getNextStartedActivity().getComponent().getClassName());
        assertTrue(User.getInstance().isAdmin());
    }

    @Test
    public void fingerprintLoginWithoutSensorIsNotSupported() {
        // Saving credentials and the fingerprint flag before open makes LoginActivity try
        // fingerprint login on start; with no sensor it shows the not-supported tip and clears the
        // flag for demo.
        SaveDataUtil saved = new SaveDataUtil(RuntimeEnvironment.getApplication());
        saved.setUserAndPw("demo", "demo123");
        saved.setIsFingerprint("demo", true);
        open(false);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("本机系统不支持指纹识别", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(saved.getIsFingerprint("demo"));
        tip.findViewById(R.id.tv_no).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void forgotPasswordShowsInfoDialog() {
        LoginActivity la = open(false);
        la.findViewById(R.id.Forgotpassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confimm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyLinkOpensPolicyPage() {
        LoginActivity la = open(false);
        TextView agreement = la.findViewById(R.id.user_privacy_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The first clickable span in the agreement text is the privacy link; its onClick is
        // called directly, since a click on the TextView itself does not target a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent web = shadowOf(la).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").endsWith("privacyPolicyApp.html"));
        assertEquals("隐私政策", web.getStringExtra("Title"));
    }

    @Test
    public void backKeyOfGuestGoesToMainScreen() {
        LoginActivity la = open(false);
        // For a guest the back key finishes the login screen and opens MainActivity with
        // mainStatus noLogin.
        la.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(la.isFinishing());
        Intent main = shadowOf(la).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("noLogin", main.getStringExtra("mainStatus"));
    }

    @Test
    public void registerLinkOpensRegisterScreen() {
        LoginActivity la = open(false);
        la.findViewById(R.id.tv_registered).performClick();
        // The register intent is read from the application shadow, which also records starts made
        // through the application context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisteredActivity.class.getName(), started.getComponent().getClassName());
    }
}
