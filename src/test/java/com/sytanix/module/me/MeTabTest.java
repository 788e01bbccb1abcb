/*
 * Robolectric tests of the "me" tab of MainActivity: profile fields, points and sign-in, avatar
 * upload, service tiles, the publish sheet, scanning and the course list. Each test first calls
 * openMeTab, which logs in, builds MainActivity into the `main` field, switches to the tab and
 * waits for the start-up login to finish. `click` and `find` locate views by their exact text,
 * laying groups out on the way so list rows exist. ARouter warnings are collected in `lost` while
 * a test's logger is installed, so `assertOpened` can accept a route that resolved to no screen.
 */
package com.sytanix.module.me;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.me.activity.MyCourseActivity;
import com.sytanix.module.me.activity.MyPointsActivity;
import com.sytanix.module_scan.activity.ScsnnerQrActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab (MainActivity index 3): profile, tiles, points, sign-in, avatar, publish sheet, scan, my courses. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Set by openMeTab. `text` and every test read it, so openMeTab must run first.
     */
    private MainActivity main;

    private void openMeTab(String account, String password) {
        TestSupport.login(account, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the me tab.
        main.findViewById(com.sytanix.module.main.R.id.main_my_btn).performClick();
        // the main screen logs in again on start and toasts the login points
        await(() -> ShadowToast.showedToast("积分+1") && main.findViewById(R.id.NamePersonalTv) != null
                && text(R.id.NamePersonalTv).length() > 0);
        // Lets the remaining start-up requests finish before the test acts.
        TestSupport.awaitIdle();
    }

    /** Reloads the me tab as the app does after a change (any String on the bus), once every answer is in. */
    private static void reload() {
        TestSupport.awaitIdle();
        // The posted value is ignored; any String event makes the tab reload.
        EventBus.getDefault().post("");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks the clickable view holding the text, under root. */
    static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to the nearest ancestor with a click listener. A null
        // result from find, or no such ancestor, ends in an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view showing exactly this text, under root. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Each group is measured and laid out before its children are searched, so
            // RecyclerViews bind the rows that hold the text. The search is depth-first, and the
            // first exact match is returned.
            group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1000, group.getMeasuredHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What ARouter reported as lost (no screen behind the path). */
    private final List<String> lost = new ArrayList<>();

    /** A publish-sheet item opened its route: its screen started, or ARouter found no screen behind it. */
    private void assertOpened(String path) {
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started != null) {
            // Matches the class's simple name to the route's last segment. For example,
            // "/meeting/MeetingCreateActivity" needs a class name ending in
            // ".MeetingCreateActivity".
            assertTrue(started.getComponent().getClassName().endsWith("." + path.substring(path.lastIndexOf('/') + 1)));
        } else {
            // With no started screen, the latest ARouter warning must name the path in brackets.
            // The path doubles as the failure message.
            assertTrue(path, lost.get(lost.size() - 1).contains("[" + path + "]"));
        }
    }

    @Test
    public void profileShowsUserTilesAndCourses() {
        openMeTab("demo", "demo123");
        // 12 and the point of the main screen's login
        reload();
        // The two sources add up to 13, as the comment above notes.
        await(() -> text(R.id.mypoints).equals("13"));
        TestSupport.awaitIdle();
        assertEquals("张三 - 党员", text(R.id.NamePersonalTv));
        assertEquals("单位: 第一党支部", text(R.id.companyTv));
        assertEquals("网格: 暂无", text(R.id.gridTv));
        assertEquals("签到", text(R.id.my_points));
        // Seven service tiles.
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.personServiceRv)).getAdapter().getItemCount());
        RecyclerView courses = main.findViewById(R.id.personCourseRv);
        await(() -> courses.getAdapter().getItemCount() == 3);
        assertTrue(find(courses, "党章学习") != null);
    }

    @Test
    public void signInStaysSignedAndAddsItsPointOnReload() {
        openMeTab("demo", "demo123");
        main.findViewById(R.id.my_points).performClick();
        await(() -> text(R.id.my_points).equals("已签到"));
        TestSupport.awaitIdle();
        // Signing in stores a score row of type SignIn.
        assertTrue(TestSupport.table("scores").stream().anyMatch(r -> "SignIn".equals(r.get("Type"))));
        reload();
        // 13 + 1 for the sign-in gives 14. The button still reads "signed in" after the reload.
        await(() -> text(R.id.mypoints).equals("14"));
        assertEquals("已签到", text(R.id.my_points));
        main.findViewById(com.sytanix.module.main.R.id.main_home_btn).performClick();
        TextView homePoints = main.findViewById(com.sytanix.module.home.R.id.home_pointsTv);
        // The home tab shows the same total once it has loaded.
        await(() -> "14".contentEquals(homePoints.getText()));
    }

    /** Taps the avatar, picks an image and writes the cropped file; returns the crop request, still unanswered. */
    private Intent pickAndCropAvatar() throws Exception {
        // Granting these permissions up front lets the avatar tap go straight to the image picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab("demo", "demo123");
        main.findViewById(R.id.personalHeaderIv).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a picked gallery image, which makes the tab start a crop request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file. A small 8x8 PNG written there is what the app
        // then uploads.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returned unanswered, so each caller decides the upload's outcome.
        return crop;
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSet() throws Exception {
        Intent crop = pickAndCropAvatar();
        // Answering the crop request starts the upload.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> ShadowToast.showedToast("修改头像成功！"));
        String url = (String) TestSupport.table("users").get(0).get("UserPhoto");
        assertTrue(url.startsWith("Upload/") && url.endsWith("crop.jpg"));
        // The user's photo is the portal base address joined to the stored relative path.
        assertEquals("http://www.party-portal.example/" + url, com.sytanix.module.common.bean.User.getInstance().getUserPhoto());
        TestSupport.login("demo", "demo123");
        // A fresh login still returns the new photo, so the backend kept it.
        assertTrue(com.sytanix.module.common.bean.User.getInstance().getUserPhoto().endsWith(url));
    }

    @Test
    public void avatarUploadThatFailsSaysSo() throws Exception {
        Intent crop = pickAndCropAvatar();
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("portal.server", "http://localhost:" + closed); // nothing listens: the upload fails
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> ShadowToast.showedToast("修改头像失败！"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        // The admin account is used here; for the demo account, wishesAreRefusedWithoutAGrid shows
        // "我的代办" starting no screen.
        openMeTab("admin", "admin123");
        View tiles = main.findViewById(R.id.personServiceRv);
        String[][] expected = {{"我的代办", "module.home.activity.WishActivity"}, {"我的活动", "module_volunteer.activity.VolActiveActivity"},
                {"我的党费", "module_pay.activity.MyPartyPayActivity"}, {"我的评议", "module.common.activity.WebActivity"},
                {"我的援助", "module.me.activity.MyAssistanceActivity"}, {"我的图书", "module_ebook.BookListActivity"},
                {"我的微党圈", "module_photowall.activity.ClapWillListActivity"}};
        for (String[] tile : expected) {
            click(tiles, tile[0]);
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals("com.sytanix." + tile[1], started.getComponent().getClassName());
            // The evaluation tile opens a web page whose URL carries the user's sign token.
            if (tile[0].equals("我的评议")) {
                assertEquals("https://www.portal.example//wechat/#/myEval?token=" + User.getInstance().getSign() + "&source=android",
                        started.getStringExtra("URL"));
                assertEquals("民主评议", started.getStringExtra("Title"));
            }
            if (tile[0].equals("我的微党圈")) {
                // The photo-wall tile asks its list to show only the user's own posts.
                assertTrue(started.getBooleanExtra("myClapWill", false));
            }
        }
    }

    @Test
    public void pointsOpenTheDetailPageAndItsRules() {
        openMeTab("demo", "demo123");
        main.findViewById(R.id.mypointsLat).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyPointsActivity.class.getName(), started.getComponent().getClassName());
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, started).setup().get();
        // Both pages get the same token suffix appended to their base addresses.
        String token = "token=" + User.getInstance().getSign() + "&source=android";
        assertEquals("我的积分", ((TextView) points.findViewById(R.id.webTitleTv)).getText().toString());
        assertEquals(Constants.POINT_DETAIL + token, shadowOf((WebView) points.findViewById(R.id.webView)).getLastLoadedUrl());
        points.findViewById(R.id.webRuleTv).performClick();
        Intent rule = shadowOf(points).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(Constants.SCORE_RULE + token, rule.getStringExtra("URL"));
        assertEquals("积分规则", rule.getStringExtra("Title"));
    }

    @Test
    public void wishesAreRefusedWithoutAGrid() {
        // The demo user has no grid, as the profile's "网格: 暂无" shows.
        openMeTab("demo", "demo123");
        click(main.findViewById(R.id.personServiceRv), "我的代办");
        assertEquals("请先加入网格", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app()).getNextStartedActivity() == null);
        // Clears the first toast so the next check only sees the one from the sheet.
        ShadowToast.reset();
        main.findViewById(R.id.personSubmitLat).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For this user the sheet has no meeting item.
        assertTrue(find(sheet, "发布会议") == null);
        click(sheet, "发布代办");
        assertEquals("请先加入网格", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app()).getNextStartedActivity() == null);
    }

    @Test
    public void adminSheetItemsOpenTheirRoutes() {
        openMeTab("admin", "admin123");
        // Captures ARouter's warnings so routes with no screen behind them can be checked; the
        // default logger is put back at the end.
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                lost.add(message);
            }
        });
        String[][] items = {{"发布代办", "/home/WishPublishActivity"}, {"微党圈", "/photowall/ClapWillPublishActivity"},
                {"发布活动", "/volunteer/AddVolActiveActivity"}, {"发布会议", "/meeting/MeetingCreateActivity"}};
        for (String[] item : items) {
            // The sheet closes after each pick, so it is reopened for every item.
            main.findViewById(R.id.personSubmitLat).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            click(sheet.getWindow().getDecorView(), item[0]);
            assertTrue(!sheet.isShowing());
            assertOpened(item[1]);
        }
        ARouter.setLogger(new DefaultLogger());
    }

    @Test
    public void scanResultGoesBackToTheMainScreen() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        openMeTab("demo", "demo123");
        main.findViewById(R.id.personScanIv).performClick();
        // The scanner is started for a result, so the request intent is taken from the for-result
        // record.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        ScsnnerQrActivity scanner = Robolectric.buildActivity(ScsnnerQrActivity.class, scan).setup().get();
        ((TextView) scanner.findViewById(com.sytanix.heyuandangjian.R.id.scan_input_et))
                .setText("{\"GriddingGroupId\":\"21\",\"GriddingGroupName\":\"东城社区网格\"}");
        scanner.findViewById(com.sytanix.heyuandangjian.R.id.scan_confirm_btn).performClick();
        // Forwards the scanner's result code and intent to the main screen as its activity result.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        // The main screen answers with a TipDialog naming the scanned community grid.
        assertEquals("社区名：东城社区网格", ((TextView) tip.findViewById(com.sytanix.module.common.R.id.tv_content)).getText().toString());
    }

    @Test
    public void myCoursesListsTheUsersCourses() {
        openMeTab("demo", "demo123");
        main.findViewById(R.id.morePersonCourseTv).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class, started).setup().get();
        RecyclerView list = courses.findViewById(R.id.myCourseRv);
        // The full course screen lists the same three courses as the tab.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(find(list, "廉政教育") != null);
    }
}
