/*
 * Exercises the volunteer module under Robolectric. Screens are opened through the home function
 * menu by position, from MainActivity's activity list, or from the intents that taps start. List
 * contents are read as RecyclerArrayAdapter counts and items. Results are checked through toasts
 * and the rows TestSupport.table returns. Users are logged in as a plain member or as an admin,
 * and the two see different tabs, lists and rights. Helper order matters: tapRow lays the list out
 * before it asks for a row.
 */
package com.sytanix.module_volunteer;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.visit.Screens.confirmPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.xtablayoutview.XTabLayout;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.visit.Screens;
import com.sytanix.module_volunteer.activity.ActiveActivity;
import com.sytanix.module_volunteer.activity.ActiveSignActivity;
import com.sytanix.module_volunteer.activity.VolActiveActivity;
import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.bean.SignPerson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Volunteer activities: the list by type and status, my activities with QR sign-in, sign list, the detail with sign-up and comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {

    /**
     * Layout ids may name a wrapper view, so the RecyclerView is looked up inside the given view
     * with TestSupport.find.
     */
    private static RecyclerView rv(View view) {
        return TestSupport.find(view, RecyclerView.class);
    }

    /**
     * getCount on this adapter counts the data items the checks compare against.
     */
    private static RecyclerArrayAdapter<?> rows(Activity activity, int id) {
        return (RecyclerArrayAdapter<?>) rv(activity.findViewById(id)).getAdapter();
    }

    private static void tapRow(Activity activity, int id, int position) {
        RecyclerView rv = rv(activity.findViewById(id));
        // The list is measured and laid out into 1000 × 2000 so view holders exist for the rows
        // that fit. A position outside that area would return null from the lookup.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A bare host activity is enough for the menu click. The started intent must name the expected
     * class, and that same intent, with its extras, builds the screen.
     */
    private static <T extends Activity> T openFromMenu(int position, Class<T> type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionMenuNew.getInstall().onClick(host, position);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void activitiesListByTypeTabAndStatusWithPaging() {
        TestSupport.login("demo", "demo123");
        // Menu position 26 leads to the activity list. Its first page has 10 rows, and onLoadMore
        // appends one more, for 11.
        ActiveActivity activity = openFromMenu(26, ActiveActivity.class);
        await(() -> rows(activity, R.id.active_recycler_view).getCount() == 10);
        XTabLayout tabs = activity.findViewById(R.id.active_flg_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("活动报名", tabs.getTabAt(0).getText().toString());
        activity.onLoadMore();
        await(() -> rows(activity, R.id.active_recycler_view).getCount() == 11);

        TestSupport.awaitIdle();
        // The screen filter opens a popup. Its second entry narrows the list to the single "亲子阅读会"
        // activity.
        activity.findViewById(R.id.activeScreenLat).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.topPopupLv);
        items.performItemClick(null, 1, 1);
        await(() -> rows(activity, R.id.active_recycler_view).getCount() == 1);
        assertEquals("亲子阅读会", ((ActiveBean) rows(activity, R.id.active_recycler_view).getItem(0)).getName());

        TestSupport.awaitIdle();
        // Switching to the second tab must end in the empty-state image being shown.
        tabs.getTabAt(1).select();
        await(() -> activity.findViewById(R.id.activeNoDataIv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myActivitiesSignInByScanningTheActivityCode() {
        TestSupport.login("demo", "demo123");
        VolActiveActivity activity = openFromMenu(18, VolActiveActivity.class);
        // For the member account the tab row is hidden. The admin test below selects tabs in
        // activeflgTabs instead.
        assertEquals(View.GONE, activity.findViewById(R.id.activeflgRl).getVisibility());
        await(() -> rows(activity, R.id.volunteerListView).getCount() == 1);
        // Camera permission is granted first, so tapping the row is expected to start the scanner
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapRow(activity, R.id.volunteerListView, 0);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.sytanix.module_scan.activity.ScsnnerQrActivity", scan.getComponent().getClassName());
        // The scan result is type 1 with a JSON ActivityId. It must produce a third sign row, at
        // index 2, holding that id and the account's name.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"ActivityId\":\"301\"}"));
        await(() -> ShadowToast.showedToast("签到成功"));
        Map<String, Object> sign = TestSupport.table("activitysigns").get(2);
        assertEquals("301", sign.get("ActivityId"));
        assertEquals("张三", sign.get("UserName"));
    }

    @Test
    public void scannedCodeThatIsNotAnActivityIsRefused() {
        TestSupport.login("demo", "demo123");
        VolActiveActivity activity = openFromMenu(18, VolActiveActivity.class);
        await(() -> rows(activity, R.id.volunteerListView).getCount() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapRow(activity, R.id.volunteerListView, 0);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "http://example.com"));
        // A code that is not the expected JSON is refused at once: this assert runs without await.
        assertTrue(ShadowToast.showedToast("请扫描活动二维码"));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "{\"ActivityId\":\"999\"}"));
        // A well-formed code for activity 999 reaches the server, which answers "活动不存在". The sign
        // table stays at two rows.
        await(() -> ShadowToast.showedToast("活动不存在"));
        assertEquals(2, TestSupport.table("activitysigns").size());
    }

    @Test
    public void adminSeesPublishedAndSignedTabsAndTheSignList() {
        TestSupport.login("admin", "admin123");
        VolActiveActivity activity = openFromMenu(18, VolActiveActivity.class);
        // For the admin the first tab lists activity 403 alone. The tapped row must pass 403 as
        // the ActivityId extra.
        await(() -> rows(activity, R.id.volunteerListView).getCount() == 1
                && ((ActiveBean) rows(activity, R.id.volunteerListView).getItem(0)).getId() == 403);
        tapRow(activity, R.id.volunteerListView, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(403, started.getIntExtra("ActivityId", 0));
        ActiveSignActivity signs = Robolectric.buildActivity(ActiveSignActivity.class, started).setup().get();
        // The sign list for activity 403 has two entries.
        await(() -> rows(signs, R.id.sign_Rv).getCount() == 2);

        TestSupport.awaitIdle();
        ((XTabLayout) activity.findViewById(R.id.activeflgTabs)).getTabAt(1).select();
        // The second tab replaces the list so that its first item is activity 404.
        await(() -> ((ActiveBean) rows(activity, R.id.volunteerListView).getItem(0)).getId() == 404);
    }

    @Test
    public void homeActivityRowOpensTheDetailToSignUpAndComment() {
        TestSupport.login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's party activity list loads two rows. Tapping the first opens its
        // detail, which is taken from Screens.next.
        await(() -> rows(main, R.id.partyActivityErv).getCount() == 2);
        tapRow(main, R.id.partyActivityErv, 0);
        Activity detail = Screens.next();
        await(() -> TestSupport.shows(detail.getWindow().getDecorView(), "社区志愿服务日"));

        detail.findViewById(R.id.volDetailSignUpTv).performClick();
        await(() -> ShadowToast.showedToast("报名成功"));
        // A second sign-up for the same activity is refused with "您已报名该活动".
        detail.findViewById(R.id.volDetailSignUpTv).performClick();
        await(() -> ShadowToast.showedToast("您已报名该活动"));
        detail.findViewById(R.id.volDetailSignListTv).performClick();
        Activity signs = Screens.next();
        // The sign list now holds one person, the account that just signed up.
        await(() -> rows(signs, R.id.sign_Rv).getCount() == 1);
        assertEquals("张三", ((SignPerson) rows(signs, R.id.sign_Rv).getItem(0)).getUserName());

        detail.findViewById(R.id.volDetailCommentTv).performClick();
        Activity comments = Screens.next();
        await(() -> rows(comments, R.id.photoComment_Rv).getCount() == 2);
        ((EditText) comments.findViewById(R.id.commentInput_Et)).setText("我也报名了");
        comments.findViewById(R.id.commentInputCommit_Tv).performClick();
        // The new comment adds one row to the list and is stored at index 2 of the comment table.
        await(() -> rows(comments, R.id.photoComment_Rv).getCount() == 3);
        assertEquals("我也报名了", TestSupport.table("activitycomments").get(2).get("Content"));
    }

    @Test
    public void adminPublishesAnActivityThatTheListThenShows() {
        TestSupport.login("admin", "admin123");
        // Position 103 also opens the activity list; here the admin publishes from it.
        ActiveActivity list = openFromMenu(103, ActiveActivity.class);
        await(() -> rows(list, R.id.active_recycler_view).getCount() == 10);
        list.findViewById(R.id.submitActiveLat).performClick();
        Activity add = Screens.next();
        Spinner types = add.findViewById(R.id.addActiveTypeSp);
        // Both spinners fill asynchronously, with four types and two sign options, so the form is
        // used only after both counts appear.
        await(() -> types.getCount() == 4 && ((Spinner) add.findViewById(R.id.addActiveSignSp)).getCount() == 2);
        // Submitting without a name is refused synchronously with "请输入活动名称".
        add.findViewById(R.id.addActiveSubmitTv).performClick();
        assertTrue(ShadowToast.showedToast("请输入活动名称"));

        ((EditText) add.findViewById(R.id.addActiveNameEt)).setText("植树护绿");
        // Type selection 1 is stored as TypeId "2".
        types.setSelection(1);
        add.findViewById(R.id.addActiveStartTv).performClick();
        // Each date field is opened and its picker confirmed as shown, so no date is typed.
        confirmPicker();
        add.findViewById(R.id.addActiveEndTv).performClick();
        confirmPicker();
        ((EditText) add.findViewById(R.id.addActiveAddressEt)).setText("河滨公园");
        add.findViewById(R.id.addActiveSubmitTv).performClick();
        // Success shows "发布成功" and finishes the add screen. The stored row is the last one in the
        // activities table.
        await(() -> ShadowToast.showedToast("发布成功") && add.isFinishing());
        Map<String, Object> stored = TestSupport.table("activities").get(TestSupport.table("activities").size() - 1);
        assertEquals("2", stored.get("TypeId"));
        assertEquals("河滨公园", stored.get("Address"));

        TestSupport.awaitIdle();
        ((XTabLayout) list.findViewById(R.id.active_flg_tabs)).getTabAt(1).select();
        // The second tab must then list three activities, with the new one last, at index 2.
        await(() -> rows(list, R.id.active_recycler_view).getCount() == 3
                && "植树护绿".equals(((ActiveBean) rows(list, R.id.active_recycler_view).getItem(2)).getName()));
    }
}
