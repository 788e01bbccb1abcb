/*
 * Exercises the meeting module under Robolectric: publishing a meeting with a group, a member and
 * an attachment; the lists that admin and member roles reach from the function menu; meeting and
 * plan detail; and summaries and plans made by calling MeetingSource directly. Screens are started
 * by popping the next launched intent and building the activity its component names. Dialogs are
 * driven by identity, waiting until ShadowAlertDialog reports a dialog different from the last one
 * seen. Results are checked on screen with shows and in the rows that TestSupport.table returns.
 */
package com.sytanix.module_meeting;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.heyuandangjian.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module_meeting.activity.MeetingDetailActivity;
import com.sytanix.module_meeting.activity.MeetingForManagerActivity;
import com.sytanix.module_meeting.activity.MeetingListForNormalUser;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.source.MeetingSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a meeting, the meeting lists by role, and the meeting and plan detail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        // The intent must name an explicit component; a class that cannot be loaded fails the test
        // as an AssertionError instead of a checked exception.
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted() {
        // Each call takes the next activity launched from the application context off the shadow's
        // queue, or null if none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The 三会一课 entry of the function menu, which picks the screen by role. */
    private static Activity openFromFunctionMenu() {
        FunctionMenuNew.getInstall().onClick(RuntimeEnvironment.getApplication(), 20);
        // Building whatever the menu launched lets the tests assert on the class of the screen
        // picked for the logged-in role.
        return start(nextStarted());
    }

    private static RecyclerView list(View root) {
        // Depth-first and pre-order: the root itself is checked first, then each child subtree in
        // turn, and null comes back when no RecyclerView is found.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a dialog other than {@code before} and picks item {@code index} of its list. */
    private static AlertDialog pick(AlertDialog before, int index) {
        // Comparison is by identity, so passing null waits for any dialog and passing the previous
        // dialog waits for a newer one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        return dialog;
    }

    @Test
    public void adminPublishesMeetingWithGroupAttendeeAndAttachment() throws Exception {
        TestSupport.login("admin", "admin123");
        ARouter.getInstance().build("/meeting/MeetingCreateActivity").navigation();
        Activity activity = start(nextStarted());
        Spinner type = activity.findViewById(R.id.meetTypeSp);
        Spinner room = activity.findViewById(R.id.meetRoomSp);
        Spinner sign = activity.findViewById(R.id.meetSignSp);
        // The four spinners are filled by separate loads, so the test proceeds only once every one
        // of them has an adapter.
        await(() -> type.getAdapter() != null && room.getAdapter() != null && sign.getAdapter() != null
                && ((Spinner) activity.findViewById(R.id.meetRemindSp)).getAdapter() != null);
        assertEquals(4, type.getAdapter().getCount());
        // Type 3 and room 1 are the selections that later appear in the stored row as 党课 and
        // 党员活动室.
        type.setSelection(3);
        room.setSelection(1);
        ((EditText) activity.findViewById(R.id.meetNameEt)).setText("七月党课");
        ((EditText) activity.findViewById(R.id.meetStartEt)).setText("2030-07-01 09:00");
        ((EditText) activity.findViewById(R.id.meetEndEt)).setText("2030-07-01 11:00");

        activity.findViewById(R.id.meetGroupsTv).performClick();
        // The groups dialog is kept so that the next wait can tell the members dialog apart from
        // it.
        AlertDialog groups = pick(null, 1);
        assertEquals("参会支部：第一党支部", ((TextView) activity.findViewById(R.id.meetGroupsTv)).getText().toString());
        activity.findViewById(R.id.meetUsersTv).performClick();
        // The inner pick waits for the first dialog after groups and picks its item 1; its result
        // becomes the baseline for the outer pick, which waits for the next dialog and picks item
        // 0, giving 张三.
        pick(pick(groups, 1), 0);
        assertEquals("参会人员：张三", ((TextView) activity.findViewById(R.id.meetUsersTv)).getText().toString());

        activity.findViewById(R.id.meetAttachTv).performClick();
        File file = File.createTempFile("agenda", ".txt");
        Files.write(file.toPath(), "会议议程".getBytes("UTF-8"));
        // Tapping the attach label started an activity for a result; the test answers that request
        // itself, returning the temp file's Uri as the picked file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        TextView attach = activity.findViewById(R.id.meetAttachTv);
        // The label is only updated after the picked file is handled, so the test waits for the
        // file name to appear in it.
        await(() -> attach.getText().toString().contains(file.getName()));

        activity.findViewById(R.id.meetCommitBtn).performClick();
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        List<Map<String, Object>> meetings = TestSupport.table("meetings");
        // The last row is taken as the meeting this commit created.
        Map<String, Object> created = meetings.get(meetings.size() - 1);
        assertEquals("七月党课", created.get("MeetName"));
        assertEquals("党课", created.get("TypeName"));
        assertEquals("党员活动室", created.get("RoomName"));
        assertEquals("机关党委", created.get("PartyName"));
        assertEquals("[11]", String.valueOf(created.get("GroupNamedList")));
        assertEquals("张三", ((Map<?, ?>) ((List<?>) created.get("UserNamedList")).get(0)).get("Name"));
        String url = String.valueOf(((Map<?, ?>) ((List<?>) created.get("AttachList")).get(0)).get("Url"));
        // The stored attachment path starts with Upload/ and ends with the temp file's name.
        assertTrue(url.startsWith("Upload/") && url.endsWith(file.getName()));
    }

    @Test
    public void meetingWithoutNameIsNotSent() {
        TestSupport.login("admin", "admin123");
        ARouter.getInstance().build("/meeting/MeetingCreateActivity").navigation();
        Activity activity = start(nextStarted());
        // With the name and the start and end times left empty, the commit stops at a toast.
        activity.findViewById(R.id.meetCommitBtn).performClick();
        assertTrue(ShadowToast.showedToast("请填写会议主题和起止时间"));
        // The table still holds only its two rows, so no request was sent.
        assertEquals(2, TestSupport.table("meetings").size());
    }

    @Test
    public void managerListsAllMeetingsAndPlansAndOpensPlanDetail() {
        TestSupport.login("admin", "admin123");
        Activity activity = openFromFunctionMenu();
        // Admin reaches the manager screen from the same menu entry.
        assertTrue(activity instanceof MeetingForManagerActivity);
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "第一党支部党员大会") && shows(root, "第二党支部党课"));
        TestSupport.awaitIdle(); // the list's load-more (page 2) answers before the tab changes

        ((TabLayout) activity.findViewById(R.id.meetingTabs)).getTabAt(1).select();
        // Tab 1 switches the list to plans; the wait also checks that the meeting rows are gone.
        await(() -> shows(root, "三季度主题党日计划") && !shows(root, "第二党支部党课"));
        // list digs the RecyclerView out of the meeting_recycler_view container, and child 0 is
        // the first row on screen.
        list(activity.findViewById(R.id.meeting_recycler_view)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The plan id travels to the detail screen as the planId string extra.
        assertEquals("1", detail.getStringExtra("planId"));
        Activity plan = start(detail);
        await(() -> shows(plan.getWindow().getDecorView(), "联系人：李书记 13800000002"));
    }

    @Test
    public void memberOpensMeetingDetailWithParticipantsSummarySignAndDelete() {
        TestSupport.login("demo", "demo123");
        Activity activity = openFromFunctionMenu();
        // For demo the exact class is checked, not just a supertype.
        assertEquals(MeetingListForNormalUser.class, activity.getClass());
        await(() -> shows(activity.getWindow().getDecorView(), "第一党支部党员大会"));
        // The member's list holds the first branch's meeting but not the second branch's.
        assertTrue(!shows(activity.getWindow().getDecorView(), "第二党支部党课"));
        list(activity.findViewById(R.id.meeting_recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = start(intent);
        View root = detail.getWindow().getDecorView();
        // Agenda, participant count, names and summary come from separate loads, so all four are
        // awaited together.
        await(() -> shows(root, "学习党章") && shows(root, "参会人员（2人）") && shows(root, "张三") && shows(root, "党员大会纪要"));
        TestSupport.awaitIdle();
        assertTrue(shows(root, "已签到"));
        ((TabLayout) detail.findViewById(R.id.meetingSignTabs)).getTabAt(1).select();
        await(() -> shows(root, "王五") && !shows(root, "张三"));

        LinearLayout summaries = detail.findViewById(R.id.meetingSummaryLl);
        // Child 1 of the summary layout is the summary entry, and a plain click opens its text in
        // a dialog.
        summaries.getChildAt(1).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("会议学习了党章，讨论了发展党员工作。", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        detail.findViewById(R.id.meetingSignBtn).performClick();
        await(() -> ShadowToast.showedToast("签到成功"));
        // The sign-in row carries the logged-in demo user's id and status "1".
        assertEquals("1001", TestSupport.table("meetsignins").get(0).get("UserId"));
        assertEquals("1", TestSupport.table("meetsignins").get(0).get("SignStatus"));

        // The current dialog is kept so that the wait after the long click catches the new
        // confirmation dialog.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        summaries.getChildAt(1).performLongClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(root, "会议总结：暂无"));
        assertTrue(TestSupport.table("meet_summaries").isEmpty());
    }

    @Test
    public void summaryCreatedAndEditedByPublicCallsIsListedOnTheMeeting() {
        TestSupport.login("demo", "demo123");
        // MeetingSource is called without any screen, and each callback appends its outcome to got
        // so that the awaits can count replies.
        MeetingSource source = new MeetingSource(RuntimeEnvironment.getApplication());
        List<String> got = new ArrayList<>();
        MeetingCenterInterface.CreateMeetingSummaryCallback done = new MeetingCenterInterface.CreateMeetingSummaryCallback() {
            public void onCreateSummarySuccess() {
                got.add("ok");
            }

            public void onCreateSummaryError(int type) {
                got.add("error " + type);
            }
        };
        // A null first argument creates a new summary for meeting 1.
        source.createMeetingSummary(null, "补充纪要", "1", "第一党支部党员大会", "2030-07-01", "补充讨论了入党积极分子。", "", "1001", "张三", "1", new ArrayList<>(), done);
        await(() -> got.size() == 1);
        // The edit targets summary "2", and the detail screen later shows the title set here next
        // to the existing summary.
        source.editMeetingSummary("2", "党员大会补充纪要", "1", "第一党支部党员大会", "2030-07-01", "补充讨论了入党积极分子。", "", "1001", "张三", "1", new ArrayList<>(), done);
        await(() -> got.size() == 2);
        // Both calls must report success; any error type would show up in the list as text.
        assertEquals(List.of("ok", "ok"), got);

        Activity list = openFromFunctionMenu();
        await(() -> shows(list.getWindow().getDecorView(), "第一党支部党员大会"));
        list(list.findViewById(R.id.meeting_recycler_view)).getChildAt(0).performClick();
        Activity detail = start(shadowOf(list).getNextStartedActivity());
        await(() -> shows(detail.getWindow().getDecorView(), "党员大会补充纪要") && shows(detail.getWindow().getDecorView(), "党员大会纪要"));
    }

    @Test
    public void planCreatedEditedAndAuditedByPublicCallsIsListedAndOpens() {
        TestSupport.login("admin", "admin123");
        MeetingSource source = new MeetingSource(RuntimeEnvironment.getApplication());
        List<String> got = new ArrayList<>();
        MeetingCenterInterface.EditMeetingPlanCallback edited = new MeetingCenterInterface.EditMeetingPlanCallback() {
            public void onEditSuccess() {
                got.add("edited");
            }

            public void onEditError(int type) {
                got.add("error " + type);
            }
        };
        // A first argument of "0" creates a plan, and the callback reports created, a failure
        // message or an error type.
        source.commitMeetingPlanCreate("0", "机关党委", "1", "4", "党课", "四季度党课计划", "专题党课。", "2030-10-01 09:00", "2030-10-01 11:00",
                "2", "党员活动室", "王五", "13800000003", "", "1002", "1", new ArrayList<>(), new MeetingCenterInterface.CommitMeetingPlanCallback() {
                    public void onCommitSuccess() {
                        got.add("created");
                    }

                    public void onCommitFailed(String msg) {
                        got.add(msg);
                    }

                    public void onCommitError(int type) {
                        got.add("error " + type);
                    }
                });
        await(() -> got.size() == 1);
        // Edit and submit both target plan "2" and change the contact; the submit passes "2" in
        // the second-to-last argument.
        source.commitMeetingPlanEdit("2", "机关党委", "1", "4", "党课", "四季度党课计划", "专题党课。", "2030-10-01 09:00", "2030-10-01 11:00",
                "2", "党员活动室", "赵六", "13800000005", "", "1002", "1", new ArrayList<>(), edited);
        await(() -> got.size() == 2);
        source.commitMeetingPlanToExamine("2", "机关党委", "1", "4", "党课", "四季度党课计划", "专题党课。", "2030-10-01 09:00", "2030-10-01 11:00",
                "2", "党员活动室", "赵六", "13800000005", "", "1002", "2", new ArrayList<>(), edited);
        await(() -> got.size() == 3);
        assertEquals(List.of("created", "edited", "edited"), got);
        // Row 1 of the plans table holds status "2" after the submit.
        assertEquals("2", TestSupport.table("meet_plans").get(1).get("Status"));

        Activity activity = openFromFunctionMenu();
        // As in the manager test, pending loads finish before the tab changes.
        TestSupport.awaitIdle();
        ((TabLayout) activity.findViewById(R.id.meetingTabs)).getTabAt(1).select();
        await(() -> shows(activity.getWindow().getDecorView(), "四季度党课计划"));
        list(activity.findViewById(R.id.meeting_recycler_view)).getChildAt(0).performClick();
        Activity plan = start(shadowOf(activity).getNextStartedActivity());
        // The plan detail shows the contact set by the edit, not the one set on creation.
        await(() -> shows(plan.getWindow().getDecorView(), "联系人：赵六 13800000005"));
    }

    @Test
    public void meetingListWithoutLoginAsksToLogIn() {
        // No login happens in this test, so the screen is expected to answer with the relogin
        // dialog.
        Robolectric.buildActivity(MeetingListForNormalUser.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
