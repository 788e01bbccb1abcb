/*
 * Robolectric tests drive the "me" screens by real clicks and typing, then check what the screens
 * start, show and store. Most tests first log in through TestSupport.login. Backend rows are read
 * back with TestSupport.table, and `await` polls until answers that arrive asynchronously have
 * reached the views. The static helpers share no state. `route` and `open` start a screen from a
 * recorded intent and check its class. `list`, `count` and `row` find a screen's RecyclerView,
 * count its data rows and lay it out so that rows are bound. Recorded intents are consumed one per
 * read, so each test reads them in the order the screens started them.
 */
package com.sytanix.module.me;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.me.activity.AddThoughtReportActivity;
import com.sytanix.module.me.activity.AssistantDetailActivity;
import com.sytanix.module.me.activity.ModifyEmailActivity;
import com.sytanix.module.me.activity.ModifyPasswordActivity;
import com.sytanix.module.me.activity.MoreSetActivity;
import com.sytanix.module.me.activity.SubmitAssistantActivity;
import com.sytanix.module.me.activity.ThoughtReportDetailActivity;
import com.sytanix.module.me.fragment.CourseRankFragment;
import com.sytanix.module.me.fragment.GroupRankFragment;
import com.sytanix.module.me.fragment.StudentRankFragment;
import com.sytanix.module.me.widget.ThoughtReportListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me screens: settings, password, e-mail, collection, love-aid requests, thought reports, rankings. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Pops the oldest intent the application recorded as started, so each call consumes one; when
     * none is left the shadow returns null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen behind a route, as ARouter starts it. */
    private static <T extends Activity> ActivityController<T> route(String path, Class<T> type) {
        // ARouter resolves the path and calls startActivity. Robolectric records that intent
        // instead of launching anything, so the screen is built by hand below.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent started = nextStarted();
        // Fails early if the route resolved to another class. The intent is passed on unchanged,
        // so any extras the route added reach the activity.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can drive the lifecycle
        // further, as the love-aid submit test does with its restart.
        return Robolectric.buildActivity(type, started).setup();
    }

    /**
     * Checks an intent captured elsewhere and returns only the activity. Its lifecycle stays in
     * the resumed state that setup leaves it in.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list inside a view (an EasyRecyclerView or a list widget). */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Depth-first in child order: the first RecyclerView found wins. The loop condition stops
        // at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) view).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        // Reached when the subtree holds no RecyclerView. `count` and `row` would then throw a
        // NullPointerException.
        return null;
    }

    /** Rows of data in the list (without a load-more footer). */
    private static int count(View view) {
        RecyclerView.Adapter<?> adapter = list(view).getAdapter();
        // The cast narrows to RecyclerArrayAdapter so its data count is used. Any other adapter
        // falls back to getItemCount.
        return adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
    }

    /** A row of the list, laid out as when it is on screen (a load-more footer then asks for the next page). */
    private static View row(View view, int position) {
        RecyclerView rv = list(view);
        // Detached views are not laid out in Robolectric, so no view holders exist. Measuring at
        // 1000x3000 exactly and laying out binds the rows that fit. A position below that height
        // has no holder, and `.itemView` then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, so the field holds exactly the given string when
     * a button reads it.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsRowsOpenTheirScreensAndDialogs() {
        TestSupport.login("demo", "demo123");
        MoreSetActivity set = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        // Each settings row starts one screen, and each following nextStarted consumes just that
        // intent.
        set.findViewById(R.id.modifyPasswordRl).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        set.findViewById(R.id.modifyEmailRl).performClick();
        assertEquals(ModifyEmailActivity.class.getName(), nextStarted().getComponent().getClassName());
        set.findViewById(R.id.privacyRat).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("Title"));
        set.findViewById(R.id.callUsRl).performClick();
        // "Contact us" opens an in-process AlertDialog, not a new screen, so the latest dialog is
        // checked instead of an intent.
        assertEquals("联系我们", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        MoreSetActivity set = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        // A file under the cache directory's image_manager_disk_cache folder gives the clear
        // action something to delete.
        File cached = new File(set.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        set.findViewById(R.id.clearCacheRl).performClick();
        // The confirm dialog's positive button starts the clearing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, so the deletion and its toast have happened before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(ShadowToast.showedToast("清除成功"));
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        TestSupport.login("demo", "demo123");
        MoreSetActivity set = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        set.findViewById(R.id.exitLogin_Btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(User.getInstance().isLogin());
        // Besides clearing the in-memory user, logging out saves a logged-out flag in the
        // preferences.
        assertTrue(new SaveDataUtil(set).getOutLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The settings screen finishes itself after starting the login screen.
        assertTrue(set.isFinishing());
    }

    @Test
    public void fingerprintSwitchReportsNoSensorAndStaysOff() {
        MoreSetActivity set = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        set.findViewById(R.id.fingerprintSbtn).performClick();
        // The switch opens a TipDialog. The cast fails if any other dialog was shown later.
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        TextView content = tip.findViewById(com.sytanix.module.common.R.id.tv_content);
        assertEquals("是否开启指纹解锁", content.getText().toString());
        // Confirming rewrites the same dialog's content in place, because the environment offers
        // no fingerprint sensor. No second dialog appears.
        tip.findViewById(R.id.tv_yes).performClick();
        assertEquals("本机系统不支持指纹识别", content.getText().toString());
        tip.findViewById(R.id.tv_no).performClick();
        assertFalse(((android.widget.CompoundButton) set.findViewById(R.id.fingerprintSbtn)).isChecked());
        // The preference stored under the saved user name stays false, matching the unchecked
        // switch.
        assertFalse(new SaveDataUtil(set).getIsFingerprint(new SaveDataUtil(set).getUserName()));
    }

    /** Types the account and password on the login screen, accepts the privacy policy and taps login. */
    private static void logIn(Activity login, String password) {
        type(login, R.id.login_uaerName_Et, "demo");
        type(login, R.id.login_password_Et, password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox1)).setChecked(true);
        login.findViewById(R.id.login_Btn).performClick();
    }

    @Test
    public void passwordChangeLetsOnlyTheNewOneLogIn() {
        TestSupport.login("demo", "demo123");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // the server checks the old password too
        modify.setUserPassword("wrong1", "abc123");
        // The rejection comes back asynchronously, so the toast is polled for rather than asserted
        // at once.
        await(() -> ShadowToast.showedToast("原始密码错误"));
        type(modify, R.id.oldPw_Et, "demo123");
        type(modify, R.id.newPw_Et, "abc123");
        type(modify, R.id.againNewPw_Et, "abc123");
        modify.findViewById(R.id.submitPwBtn).performClick();
        // A successful change finishes the screen and logs the user out, as the next line checks.
        await(modify::isFinishing);
        assertFalse(User.getInstance().isLogin());

        // The login screen's intent is the one the password screen started when it finished.
        LoginActivity login = open(LoginActivity.class, nextStarted());
        logIn(login, "demo123");
        // The old password no longer works after the change.
        await(() -> ShadowToast.showedToast("账号或密码错误"));
        logIn(login, "abc123");
        await(login::isFinishing);
        // Logging in with the new password finishes the login screen and loads user 1001.
        assertEquals("1001", User.getInstance().getUserId());
    }

    @Test
    public void passwordChecksStopBadInput() {
        TestSupport.login("demo", "demo123");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.oldPw_Et, "wrong1");
        // Each local check toasts synchronously, before any request. The order shown is old
        // password, then allowed characters, then match.
        modify.findViewById(R.id.submitPwBtn).performClick();
        assertTrue(ShadowToast.showedToast("原始密码错误"));
        type(modify, R.id.oldPw_Et, "demo123");
        // The underscore breaks the letters-and-digits rule even though the old password is now
        // right.
        type(modify, R.id.newPw_Et, "abc_12");
        modify.findViewById(R.id.submitPwBtn).performClick();
        assertTrue(ShadowToast.showedToast("密码只能是数字或者字母"));
        type(modify, R.id.newPw_Et, "abc123");
        type(modify, R.id.againNewPw_Et, "abc124");
        modify.findViewById(R.id.submitPwBtn).performClick();
        assertTrue(ShadowToast.showedToast("两次密码不一致"));
        // Row 0 of the users table is still the old password, so none of the rejected submissions
        // reached the server.
        assertEquals("demo123", TestSupport.table("users").get(0).get("Password"));
    }

    @Test
    public void emailChangeComesBackAfterReLogin() {
        TestSupport.login("demo", "demo123");
        ModifyEmailActivity modify = Robolectric.buildActivity(ModifyEmailActivity.class).setup().get();
        // The old-address row is visible because the logged-in user already has an e-mail address.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.oleEmail_Ll).getVisibility());
        type(modify, R.id.oldEmail_Et, "demo@party.example");
        type(modify, R.id.newEmail_Et, "new@party.example");
        type(modify, R.id.againEmail_Et, "new@party.example");
        modify.findViewById(R.id.submitBtn).performClick();
        await(modify::isFinishing);
        assertEquals("new@party.example", User.getInstance().getEmail());
        // A fresh login reloads the user from the backend, so the new address must have been
        // stored there, not just set in memory.
        TestSupport.login("demo", "demo123");
        assertEquals("new@party.example", User.getInstance().getEmail());
    }

    // ---------------------------------------------------------------- collection

    @Test
    public void courseFavouriteIsListedThenEditSelectAndDelete() {
        TestSupport.login("demo", "demo123");
        // Course "1" is favourited through the video player first, so the collection holds a known
        // extra entry.
        ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", "1").navigation();
        Activity video = open(com.sytanix.module_video.PlayVideoActivity.class, nextStarted());
        // The title must load before the collect tap, since collecting needs the loaded course.
        await(() -> "新时代党员教育第一讲".equals(text(video, R.id.playTitleTv)));
        video.findViewById(R.id.playCollectTv).performClick();
        await(() -> "已收藏".equals(text(video, R.id.playCollectTv)));

        Activity coll = route("/me/MyCollectionActivity", com.sytanix.module.me.activity.MyCollectionActivity.class).get();
        View rv = coll.findViewById(R.id.collection_recycler_view);
        // Three favourites exist before, and the new one is the fourth, shown last at row 3.
        await(() -> count(rv) == 4);
        assertTrue(TestSupport.shows(row(rv, 3), "新时代党员教育第一讲"));
        coll.findViewById(R.id.editCollectionTv).performClick();
        assertEquals(View.VISIBLE, coll.findViewById(R.id.collectEditLat).getVisibility());
        // Edit mode shows a checkbox per row, and each tap updates the count in the delete label.
        row(rv, 0).findViewById(R.id.collectionCb).performClick();
        assertEquals("删除 (1)", text(coll, R.id.deleteCountTv));
        coll.findViewById(R.id.deleteCollRat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_delete).performClick();
        // The backend table shrinks first, then the list reloads to three rows.
        await(() -> TestSupport.table("favorites").size() == 3);
        await(() -> count(rv) == 3);
        // after a delete the count starts afresh
        coll.findViewById(R.id.editCollectionTv).performClick();
        row(rv, 1).findViewById(R.id.collectionCb).performClick();
        assertEquals("删除 (1)", text(coll, R.id.deleteCountTv));
        // Select-all marks every remaining row, three here, and turns its label into "cancel
        // select all".
        coll.findViewById(R.id.selectAllCollRat).performClick();
        assertEquals("删除 (3)", text(coll, R.id.deleteCountTv));
        assertEquals("取消全选", text(coll, R.id.selectAllCollTv));
    }

    // ---------------------------------------------------------------- love aid

    @Test
    public void loveAidListOpensDetailAndDeletes() {
        TestSupport.login("demo", "demo123");
        Activity list = route("/me/MyAssistanceActivity", com.sytanix.module.me.activity.MyAssistanceActivity.class).get();
        View rv = list.findViewById(R.id.assistant_recycler_view);
        // Two requests are seeded for the demo user.
        await(() -> count(rv) == 2);
        // newest first (Sort=Id, Order=desc)
        row(rv, 1).performClick();
        // Row 1 is the older request. Its detail screen loads title, name, one picture and one
        // attachment.
        AssistantDetailActivity detail = open(AssistantDetailActivity.class, nextStarted());
        await(() -> text(detail, R.id.assistant_detail_Title).equals("困难家庭帮扶申请"));
        assertEquals("张三", text(detail, R.id.assistent_detail_name));
        assertEquals(1, count(detail.findViewById(R.id.assistantDetailPicRv)));
        assertEquals(1, count(detail.findViewById(R.id.assistantDetailEnclosureRv)));
        // The list screen stays alive behind the detail screen, so its rows can still be clicked.
        row(rv, 0).findViewById(R.id.assistantDeleteTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_delete).performClick();
        await(() -> count(rv) == 1);
        // One of the two seeded rows is left in the loveaids table.
        assertEquals(1, TestSupport.table("loveaids").size());
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void loveAidIsSubmittedWithAnAttachment() throws Exception {
        TestSupport.login("demo", "demo123");
        // The controller is kept so the list can be restarted after the submit screen finishes.
        ActivityController<com.sytanix.module.me.activity.MyAssistanceActivity> listController =
                route("/me/MyAssistanceActivity", com.sytanix.module.me.activity.MyAssistanceActivity.class);
        View rv = listController.get().findViewById(R.id.assistant_recycler_view);
        await(() -> count(rv) == 2);
        row(rv, 0); // on screen its load-more footer asks for page 2, which is empty
        // Waits for the page-2 answer, so it cannot land after the submission and overwrite the
        // list.
        TestSupport.awaitIdle();
        listController.get().findViewById(R.id.submitAssIv).performClick();
        SubmitAssistantActivity submit = open(SubmitAssistantActivity.class, nextStarted());
        type(submit, R.id.submitAssTitleEt, "医疗救助申请");
        type(submit, R.id.submitAssDescEt, "住院费用困难。");
        submit.findViewById(R.id.submitAssAttachTv).performClick();
        // The attach button starts a content picker from the submit screen, so that screen's
        // shadow records the intent.
        Intent pick = shadowOf(submit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "诊断证明.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the PDF header so the picked file is not empty.
            out.write("%PDF-1.4".getBytes());
        }
        // Hands the picker's result back as if the user had chosen the file by its file URI.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> count(submit.findViewById(R.id.submitAssEnclosureRv)) == 1);
        submit.findViewById(R.id.submitAssBtn).performClick();
        await(submit::isFinishing);
        // Index 2 follows the two seeded rows, so the new request is appended at the end of the
        // table.
        Map<String, Object> stored = TestSupport.table("loveaids").get(2);
        assertEquals("医疗救助申请", stored.get("Title"));
        Map<?, ?> attach = (Map<?, ?>) ((List<?>) stored.get("AttachList")).get(0);
        assertEquals("诊断证明.pdf", attach.get("Name"));
        // The stored attachment URL keeps the original name after a dash, under the Upload/
        // folder.
        assertTrue(String.valueOf(attach.get("Url")).startsWith("Upload/"));
        assertTrue(String.valueOf(attach.get("Url")).endsWith("-诊断证明.pdf"));
        // Cycling the lifecycle makes the list fetch again on its return, as it would after
        // returning from the submit screen.
        listController.pause().stop().restart().start().resume();
        await(() -> count(rv) == 3);
        // Newest first, so the new request is row 0.
        assertTrue(TestSupport.shows(row(rv, 0), "医疗救助申请"));
    }

    // ---------------------------------------------------------------- thought reports

    @Test
    public void thoughtReportsPageAndSwitchTabs() {
        TestSupport.login("demo", "demo123");
        Activity host = route("/me/ThoughtReportListActivity", com.sytanix.module.me.activity.ThoughtReportListActivity.class).get();
        ThoughtReportListView view = host.findViewById(R.id.thoughtReportLv);
        // The first page holds ten reports.
        await(() -> count(view) == 10);
        // on screen the list shows its load-more footer, which asks for page 2
        row(view, 9);
        // Page 2 adds one report, giving eleven.
        await(() -> count(view) == 11);
        TabLayout tabs = host.findViewById(R.id.tab_find_fragment_title);
        // Lets pending answers finish before switching tabs, so an old page cannot fill the new
        // tab's list.
        TestSupport.awaitIdle();
        tabs.getTabAt(1).select();
        // The second tab lists a single report.
        await(() -> count(view) == 1);
        assertEquals("年度思想汇报", ((TextView) row(view, 0).findViewById(R.id.thoughtTitleTv)).getText().toString());
    }

    @Test
    public void thoughtReportEditDeleteDetailAndAdd() {
        TestSupport.login("demo", "demo123");
        Activity host = route("/me/ThoughtReportListActivity", com.sytanix.module.me.activity.ThoughtReportListActivity.class).get();
        ThoughtReportListView view = host.findViewById(R.id.thoughtReportLv);
        await(() -> count(view) > 1);
        // Editing row 0 opens the add screen prefilled with that report's title.
        row(view, 0).findViewById(R.id.thoughtEditTv).performClick();
        AddThoughtReportActivity edit = open(AddThoughtReportActivity.class, nextStarted());
        assertEquals("第1季度思想汇报", text(edit, R.id.TitleEt));
        type(edit, R.id.TitleEt, "第一季度思想汇报");
        edit.findViewById(R.id.ll_submit).performClick();
        await(edit::isFinishing);
        // The edit updates row 0 of the ideos table in place rather than adding a row.
        assertEquals("第一季度思想汇报", TestSupport.table("ideos").get(0).get("Title"));

        // Tapping the main area of a row opens its detail, while the edit and delete buttons
        // inside it do not.
        row(view, 1).findViewById(R.id.thoughtMainLat).performClick();
        ThoughtReportDetailActivity detail = open(ThoughtReportDetailActivity.class, nextStarted());
        assertEquals("第2季度思想汇报", text(detail, R.id.thoughtDetailTitleTv));

        // Deleting row 1 shifts the third report up into row 1 without reopening the screen.
        row(view, 1).findViewById(R.id.thoughtDelTv).performClick();
        await(() -> ShadowToast.showedToast("删除成功"));
        assertEquals("第3季度思想汇报", ((TextView) row(view, 1).findViewById(R.id.thoughtTitleTv)).getText().toString());
        assertEquals(11, TestSupport.table("ideos").size());

        host.findViewById(R.id.thoughtAddIv).performClick();
        AddThoughtReportActivity add = open(AddThoughtReportActivity.class, nextStarted());
        type(add, R.id.TitleEt, "学习体会");
        type(add, R.id.ContentEt, "本月学习体会。");
        add.findViewById(R.id.ll_submit).performClick();
        await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        // The new report is stored at index 11 with Status "1".
        assertEquals("1", TestSupport.table("ideos").get(11).get("Status"));
    }

    @Test
    public void thoughtReportsWithoutLoginShowTheServerMessage() {
        // No login is done, so the list request is refused.
        route("/me/ThoughtReportListActivity", com.sytanix.module.me.activity.ThoughtReportListActivity.class);
        // Waits for any toast first, then checks that it carries the server's reason after the
        // fixed prefix.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.showedToast("获取列表失败原因：登录已失效，请重新登录"));
    }

    // ---------------------------------------------------------------- rankings

    @Test
    public void rankFragmentsListWhenHosted() {
        TestSupport.login("demo", "demo123");
        // A bare FragmentActivity hosts each ranking fragment on its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each case lists the fragment, its name-column header, its score-column header, its row
        // count and its top entry.
        Object[][] cases = {{new StudentRankFragment(), "学员", "学分", 3, "李书记"},
                {new CourseRankFragment(), "课程名称", "次数", 2, "党章学习"},
                {new GroupRankFragment(), "部门", "平均学分", 2, "机关党委"}};
        for (Object[] c : cases) {
            // commitNow builds the fragment's views synchronously. Replacing the previous fragment
            // leaves only the current one's views for findViewById.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (Fragment) c[0]).commitNow();
            View rank = host.findViewById(R.id.rankActiveLv);
            assertEquals(c[1], text(host, R.id.rankKindTv));
            assertEquals(c[2], text(host, R.id.rankScoreTv));
            // The cast unboxes the expected count stored in the Object array.
            await(() -> count(rank) == (int) c[3]);
            assertEquals(c[4], ((TextView) row(rank, 0).findViewById(R.id.rankNameTv)).getText().toString());
        }
    }
}
