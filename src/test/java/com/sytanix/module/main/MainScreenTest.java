/*
 * Tests MainActivity beyond its tabs: QR results delivered through onActivityResult, anniversary
 * and birthday dialogs at start, the update dialog, double back to exit, and a tab opened after
 * login. openScanner grants the camera, clicks the scan icon and checks request code 100; scanned
 * feeds a result carrying result_type and result_string into that request. Anniversary checks
 * depend on the current date, so today formats it in the pattern each assertion needs.
 */
package com.sytanix.module.main;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.ViewManager;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.main.anniversary.ECardActivity;
import com.sytanix.module_scan.activity.ScsnnerQrActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's own jobs: QR results, anniversaries, version check, exit, the tab asked for before login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the scanner from the home tab, as the app does, and returns its request. */
    private static ShadowActivity.IntentForResult openScanner(MainActivity ma) {
        // Granting the camera first makes the click launch the scanner instead of asking for
        // permission.
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA);
        ma.findViewById(R.id.searchSweepcodeIv).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(ma).getNextStartedActivityForResult();
        assertEquals(100, scan.requestCode);
        return scan;
    }

    private static void scanned(MainActivity ma, int type, String text) {
        // Type 1 with a JSON string is a parsed code; type 0 with empty text is the unreadable
        // case.
        shadowOf(ma).receiveResult(openScanner(ma).intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", type).putExtra("result_string", text));
    }

    private static String today(String format) {
        // Literal digits in a pattern stay fixed, so "1940-MM-dd 00:00:00" gives 1940 with today's
        // month and day, making a stored date fall due today.
        return new SimpleDateFormat(format).format(new Date());
    }

    @Test
    public void gridQrJoinsTheGrid() {
        TestSupport.login("demo", "demo123");
        MainActivity ma = openMain();
        ShadowActivity.IntentForResult scan = openScanner(ma);
        ScsnnerQrActivity qr = Robolectric.buildActivity(ScsnnerQrActivity.class, scan.intent).setup().get();
        ((EditText) qr.findViewById(R.id.scan_input_et)).setText("{\"GriddingGroupId\":\"22\",\"GriddingGroupName\":\"西城社区网格\"}");
        qr.findViewById(R.id.scan_confirm_btn).performClick();
        shadowOf(ma).receiveResult(scan.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("社区名：西城社区网格", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the grid dialog sends the join; on success the first user row holds
        // GriddingGroupId 22.
        tip.findViewById(R.id.tv_yes).performClick();
        await(() -> ShadowToast.showedToast("报到成功"));
        assertEquals("22", TestSupport.table("users").get(0).get("GriddingGroupId"));
    }

    @Test
    public void activityAndMeetingQrSignIn() {
        TestSupport.login("demo", "demo123");
        MainActivity ma = openMain();
        scanned(ma, 1, "{\"TYPE\":\"ACTIVE\",\"ID\":\"301\"}");
        // The table reaches three rows when this sign is stored, and index 2 read below is that
        // new row for activity 301 and user 1001.
        await(() -> TestSupport.table("activitysigns").size() == 3);
        scanned(ma, 1, "{\"TYPE\":\"MEET\",\"ID\":\"M3\"}");
        await(() -> !TestSupport.table("meetsignins").isEmpty());
        // awaitIdle lets the meeting score write finish before scores is searched for a Meet row.
        TestSupport.awaitIdle();
        assertTrue(TestSupport.table("scores").stream().anyMatch(r -> "Meet".equals(r.get("Type"))));
        assertTrue(ShadowToast.showedToast("签到成功"));
        Map<String, Object> activity = TestSupport.table("activitysigns").get(2);
        assertEquals("301", activity.get("ActivityId"));
        assertEquals("1001", activity.get("UserId"));
        assertEquals("M3", TestSupport.table("meetsignins").get(0).get("MeetId"));
    }

    @Test
    public void unreadableQrShowsFailure() {
        TestSupport.login("demo", "demo123");
        scanned(openMain(), 0, "");
        assertTrue(ShadowToast.showedToast("解析二维码失败,请扫描正确的二维码"));
    }

    @Test
    public void partyAnniversaryOfMemberJoinedTodayShowsCard() {
        TestSupport.login("zhaoliu", "zhaoliu123");
        // Every media source reports a 1000 ms duration with no preparation delay, so the card's
        // audio can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity ma = openMain();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("入党纪念日", ((TextView) dialog.findViewById(R.id.anniversaryTitleTv)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.anniversaryContentTv)).getText().toString().startsWith("赵六（第一党支部）"));
        // Ticking no-remind before OK saves the flag with today's date; OK then opens
        // ECardActivity.
        dialog.findViewById(R.id.anniversaryNoRemindCb).performClick();
        dialog.findViewById(R.id.anniversaryOkBtn).performClick();
        SaveDataUtil saved = new SaveDataUtil(ma);
        await(saved::getNoRemindJoinParty);
        assertEquals(today("yyyy年MM月dd日"), saved.getNoRemindJoinPartyDate());

        Intent card = shadowOf(ma).getNextStartedActivity();
        assertEquals(ECardActivity.class.getName(), card.getComponent().getClassName());
        ECardActivity ecard = Robolectric.buildActivity(ECardActivity.class, card).setup().get();
        assertEquals("    亲爱的赵六：", ((TextView) ecard.findViewById(R.id.nameTv)).getText().toString());
        // zhaoliu's join date is expected to be today's month and day in 2016, so the card text
        // contains that date.
        assertTrue(((TextView) ecard.findViewById(R.id.contentTv)).getText().toString().contains(today("2016年MM月dd日")));
    }

    @Test
    public void noAnniversaryTodaySetsTodaysFlags() {
        TestSupport.login("demo", "demo123");
        SaveDataUtil saved = new SaveDataUtil(openMain());
        // With no anniversary the party and birthday flags are set without any dialog, dated
        // today.
        await(() -> saved.getNoRemindJoinParty() && saved.getNoRemindPersonBirthday());
        assertEquals(today("yyyy年MM月dd日"), saved.getNoRemindPersonBirthdayDate());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void figureAnniversaryShowsForGuest() {
        // The fourth figure's date is moved to today's month and day, and no one logs in, so the
        // dialog shows for a guest.
        TestSupport.table("figures").get(3).put("Date", today("1940-MM-dd 00:00:00"));
        openMain();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("雷锋 纪念日", ((TextView) dialog.findViewById(R.id.anniversaryTitleTv)).getText().toString());
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() {
        // the installed build is older than the versionCode=1 the stand-in offers
        shadowOf(APP.getPackageManager()).getInternalMutablePackageInfo(APP.getPackageName()).versionCode = 0;
        openMain();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void backTwiceExits() {
        MainActivity ma = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the exit hint and keeps the screen; a second back straight after
        // finishes it.
        ma.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(ma.getString(R.string.app_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(ma.isFinishing());
        ma.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ma.isFinishing());
    }

    /** Stands in the 我的 slot when the me module isn't there. */
    public static class Tab extends BaseFragment {
        /**
         * Both methods are empty because the test only checks that the fragment gets attached.
         */
        public void initViews() {
        }

        public void loadDatas() {
        }
    }

    @Test
    public void tabTappedByGuestOpensAfterLogin() {
        BaseFragment tab = new Tab();
        Map<Integer, BaseFragment> tabs = ViewManager.getInstance().getAllFragment();
        // putIfAbsent inserts only into an empty slot 3, and mine records whether this test added
        // it, so finally removes only its own entry from the shared ViewManager map.
        boolean mine = tabs.putIfAbsent(3, tab) == null;
        try {
            MainActivity ma = openMain();
            // A guest tapping this tab starts login for a result with login_callback; feeding that
            // result back makes MainActivity select the tab.
            ma.findViewById(R.id.main_my_btn).performClick();
            ShadowActivity.IntentForResult login = shadowOf(ma).getNextStartedActivityForResult();
            assertTrue(login.intent.getBooleanExtra("login_callback", false));
            LoginActivity la = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
            LoginTest.login(la, "demo", "demo123", true);
            await(la::isFinishing);
            shadowOf(ma).receiveResult(login.intent, shadowOf(la).getResultCode(), shadowOf(la).getResultIntent());
            assertTrue(ma.findViewById(R.id.main_my_btn).isSelected());
            // Either the inserted Tab or a fragment already in slot 3 must end up attached.
            await(() -> tab.isAdded() || tabs.get(3).isAdded());
        } finally {
            if (mine) {
                tabs.remove(3);
            }
        }
    }
}
