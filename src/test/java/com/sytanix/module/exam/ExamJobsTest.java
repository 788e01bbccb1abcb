/*
 * Drives the exam centre, exam info, my-exams and survey screens after logging in, opening each
 * screen by its ARouter path through the Screens helpers. Each test waits with await until a list
 * adapter reaches an expected row count before it reads the shown texts or clicks a row. page()
 * picks a tab's fragment by its index in the support fragment manager, and adapter() reads the
 * first RecyclerView's adapter under that page. Some steps change shared state: the portal.server
 * system property, a paused Choreographer, and server tables read through TestSupport.table. Those
 * changes are undone or checked in a fixed order.
 */
package com.sytanix.module.exam;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.exam.Screens.clickRow;
import static com.sytanix.module.exam.Screens.first;
import static com.sytanix.module.exam.Screens.open;
import static com.sytanix.module.exam.Screens.settle;
import static com.sytanix.module.exam.Screens.startNext;
import static com.sytanix.module.exam.Screens.text;
import static com.sytanix.module.exam.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.EncryptionUtils;
import com.sytanix.module.exam.exam_fragment_main.ExamListView;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Exam centre, exam info, my exams and surveys against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /**
     * Index 0 is the first tab's page and 1 the second, taken in the order the fragment manager
     * holds them; getView is null until the fragment has built its view.
     */
    private static View page(FragmentActivity activity, int index) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(index).getView();
    }

    /**
     * The adapter is cast to RecyclerArrayAdapter so getCount gives the number of data rows.
     */
    private static RecyclerArrayAdapter<?> adapter(View view) {
        return (RecyclerArrayAdapter<?>) first(view, RecyclerView.class).getAdapter();
    }

    @Test
    public void examCentreShowsStatusesPagesAndPracticeTab() {
        // Without a login the exam list shows the expired-login dialog instead of rows.
        TestSupport.login("demo", "demo123");
        FragmentActivity activity = (FragmentActivity) open("/exam/ExamActivity");
        View formal = page(activity, 0);
        // The first page holds 10 exams; the later scroll brings one more, giving 11.
        await(() -> adapter(formal).getCount() == 10);
        List<String> shown = texts(formal);
        // texts() lists texts in layout order, so the item right after a title is that row's
        // status and the one after that is its date range.
        assertEquals("进行中", shown.get(shown.indexOf("党章党规知识考试") + 1));
        assertEquals("未开始", shown.get(shown.indexOf("十九大精神专题考试") + 1));
        assertEquals("已截止", shown.get(shown.indexOf("廉洁自律准则考试") + 1));
        assertTrue(shown.contains("36人参与"));
        // The date range reads yyyy-MM-dd~yyyy-MM-dd followed by 截止.
        assertTrue(shown.get(shown.indexOf("党章党规知识考试") + 2).matches("\\d{4}-\\d\\d-\\d\\d~\\d{4}-\\d\\d-\\d\\d截止"));

        RecyclerView list = first(formal, RecyclerView.class);
        // Scrolling to the last row asks for page 2, which adds one row (10 becomes 11).
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> adapter(formal).getCount() == 11);

        ((TabLayout) activity.findViewById(R.id.examTabLayout)).getTabAt(1).select();
        // Selecting the second tab creates its page; the practice list then holds 2 rows.
        View practice = page(activity, 1);
        await(() -> adapter(practice).getCount() == 2);
        assertTrue(texts(practice).contains("党史知识练习"));
    }

    @Test
    public void failedNextPageIsAskedAgainOnTheNextSwipeUp() throws Exception {
        TestSupport.login("demo", "demo123");
        View formal = page((FragmentActivity) open("/exam/ExamActivity"), 0);
        await(() -> adapter(formal).getCount() == 10);
        // The current address is kept so it can be put back once the failing request has run.
        String server = System.getProperty("portal.server");
        // Port 0 makes the OS pick a free port, and closing the socket at the end of the try block
        // leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("portal.server", "http://localhost:" + socket.getLocalPort()); // refused: page 2 fails
        }
        RecyclerView list = first(formal, RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The failing request must finish while the dead address is set; putting the address back
        // earlier would let page 2 load on the first try.
        TestSupport.awaitIdle();
        // From here on requests reach the real server again, so the retry can succeed.
        System.setProperty("portal.server", server);

        // The swipe goes through ExamListView.onTouch: a press at y=500, a move to y=400 and a
        // release there make a 100-pixel upward drag on the list.
        ExamListView view = first(formal, ExamListView.class);
        view.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.onTouch(list, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.onTouch(list, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        // Reaching 11 rows shows that the page which failed was asked for again and loaded.
        await(() -> adapter(formal).getCount() == 11);
    }

    @Test
    public void recreatedExamCentreListsEachTabAgain() {
        TestSupport.login("demo", "demo123");
        // setup() runs create, start and resume, and the controller is kept so recreate() can
        // destroy the activity and build it again.
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class).setup();
        await(() -> adapter(page(controller.get(), 0)).getCount() == 10);
        // recreate() hands back a new activity instance, which must load its own lists.
        FragmentActivity again = controller.recreate().get();
        await(() -> adapter(page(again, 0)).getCount() == 10);
        ((TabLayout) again.findViewById(R.id.examTabLayout)).getTabAt(1).select();
        // The second tab also loads again after recreation.
        await(() -> adapter(page(again, 1)).getCount() == 2);
        assertTrue(texts(page(again, 1)).contains("党史知识练习"));
    }

    @Test
    public void examInfoShowsDetailsAndStartButtonHasThreeOutcomes() {
        TestSupport.login("demo", "demo123");
        FragmentActivity exams = (FragmentActivity) open("/exam/ExamActivity");
        View formal = page(exams, 0);
        await(() -> adapter(formal).getCount() == 10);

        // Clicking a row starts the exam info screen, and startNext builds it from that intent.
        clickRow(formal, "党章党规知识考试");
        Activity info = startNext();
        List<String> shown = texts(info.findViewById(android.R.id.content));
        // The info screen shows total score, pass score, duration, question count and the
        // per-question time limit.
        assertTrue(shown.containsAll(List.of("100分", "60分", "30分钟", "2题", "共 2 题，每题限时 30 秒。")));
        // With no attempts yet, the screen shows 0 taken, 3 chances left and a best score of 0.
        assertTrue(shown.contains("本期考试已考0次，还剩3次机会，最高分0分"));
        // For an exam in progress, the start button launches another module's detail screen with
        // the exam passed under EXAM_INFO.
        info.findViewById(R.id.examStartBtn).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sytanix.module_examdetail.ExamDetailActivity", started.getComponent().getClassName());
        assertTrue(started.getExtras().containsKey("EXAM_INFO"));

        // The exam list from the first activity is still usable, so the other rows can be opened
        // from it.
        clickRow(formal, "十九大精神专题考试");
        startNext().findViewById(R.id.examStartBtn).performClick();
        // An exam that has not started shows a toast instead of opening anything.
        assertTrue(ShadowToast.showedToast("考试未开始"));

        clickRow(formal, "廉洁自律准则考试");
        info = startNext();
        // An exam without an attempt limit shows "无次数限制" instead of the chances left.
        assertTrue(texts(info.findViewById(android.R.id.content)).contains("本期考试已考2次，无次数限制，最高分90分"));
        info.findViewById(R.id.examStartBtn).performClick();
        // A closed exam refuses to start with the 考试已截止 toast.
        assertTrue(ShadowToast.showedToast("考试已截止"));
    }

    @Test
    public void examTakenShowsItsAttemptAndScoreAndCountsAsTaken() {
        TestSupport.login("demo", "demo123");
        View formal = page((FragmentActivity) open("/exam/ExamActivity"), 0);
        await(() -> adapter(formal).getCount() == 10);
        clickRow(formal, "党章党规知识考试");
        Activity info = startNext();
        // 动画帧只随时钟前进，倒计时不会一下走完
        ShadowChoreographer.setPaused(true);
        // Starting opens the answering screen, which startNext builds.
        info.findViewById(R.id.examStartBtn).performClick();
        Activity exam = startNext();
        View questions = exam.findViewById(R.id.questionFl);
        // The first question takes a single option; the second takes three options before the last
        // Next click submits.
        text(questions, "A、实现共产主义").performClick();
        exam.findViewById(R.id.examNextBtn).performClick();
        text(questions, "A、参加党的有关会议").performClick();
        text(questions, "B、").performClick();
        text(questions, "C、").performClick();
        exam.findViewById(R.id.examNextBtn).performClick();
        // settle lets the submit request finish so the screen can close.
        settle();
        await(exam::isFinishing);
        // The clock is let go again only after the answering screen has finished.
        ShadowChoreographer.setPaused(false);

        // the frame asked for while paused comes as the clock moves: then the pages are laid out
        FragmentActivity exams = (FragmentActivity) open("/exam/ExamActivity");
        // page() needs at least one fragment, so the test waits until the new exam centre has
        // added its pages.
        await(() -> !exams.getSupportFragmentManager().getFragments().isEmpty());
        View again = page(exams, 0);
        await(() -> adapter(again).getCount() == 10);
        clickRow(again, "党章党规知识考试");
        // After one attempt the info screen shows 1 taken, 2 of 3 chances left and a best score of
        // 100.
        assertTrue(texts(startNext().findViewById(android.R.id.content)).contains("本期考试已考1次，还剩2次机会，最高分100分"));
        View taken = page((FragmentActivity) open("/exam/MyExamActivity"), 0);
        // The taken tab of my exams now holds 3 rows, one more than the 2 it starts with.
        await(() -> adapter(taken).getCount() == 3);
        assertTrue(texts(taken).contains("党章党规知识考试"));
    }

    @Test
    public void examListWithoutLoginShowsLoginDialog() {
        // No login precedes this, so the list request is answered as an expired login.
        open("/exam/ExamActivity");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's message is the expired-login text.
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void myExamsSplitTakenAndNotTakenAndExamFragmentListsAll() {
        TestSupport.login("demo", "demo123");
        FragmentActivity activity = (FragmentActivity) open("/exam/MyExamActivity");
        View taken = page(activity, 0);
        // The taken tab starts with 2 exams.
        await(() -> adapter(taken).getCount() == 2);
        assertTrue(texts(taken).containsAll(List.of("廉洁自律准则考试", "党史知识练习")));

        ((TabLayout) activity.findViewById(R.id.examTabLayout)).getTabAt(1).select();
        View notTaken = page(activity, 1);
        // The not-taken tab lists 10 exams and leaves out those already taken.
        await(() -> adapter(notTaken).getCount() == 10);
        assertTrue(texts(notTaken).contains("党章党规知识考试"));
        assertFalse(texts(notTaken).contains("廉洁自律准则考试"));

        // A bare FragmentActivity hosts the fragment from ExamViewDelegate.getFragment, so that
        // fragment is tested outside the tabbed screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment all = new ExamViewDelegate().getFragment("");
        // commitNow attaches the fragment at once, so getView is available inside await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        await(() -> adapter(all.getView()).getCount() == 10);
        // The unfiltered list shows taken and not-taken exams together.
        assertTrue(texts(all.getView()).containsAll(List.of("党章党规知识考试", "廉洁自律准则考试")));
    }

    @Test
    public void surveyListOpensSurveyWhoseAnswersAreSubmittedWithToken() {
        TestSupport.login("demo", "demo123");
        Activity list = open("/exam/LearningSurveyActivity");
        View content = list.findViewById(android.R.id.content);
        // Two surveys are listed.
        await(() -> adapter(content).getCount() == 2);
        clickRow(content, "党员学习情况调查");
        Activity survey = startNext();
        View questions = survey.findViewById(R.id.questionLat);
        // The survey adds one child view per question; there are two.
        await(() -> ((android.view.ViewGroup) questions).getChildCount() == 2);
        // Question one gets option B and question two gets A and C, stored as "B" and "AC".
        text(questions, "B、2次").performClick();
        text(questions, "A、专题讲座").performClick();
        text(questions, "C、实地参观").performClick();
        // The time is read before the submit so that either side of a clock tick can be matched
        // against the stored token.
        String before = EncryptionUtils.getSystemDateTime();
        survey.findViewById(R.id.learningSubmitBtn).performClick();
        await(survey::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));

        // The submitted survey is the row at index 3 of the examanswers table.
        Map<String, Object> stored = TestSupport.table("examanswers").get(3);
        assertEquals("101", stored.get("ExamId"));
        assertEquals("1001", stored.get("UserId"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> answers = (List<Map<String, Object>>) stored.get("Data");
        assertEquals(Map.of("QuestionId", "1011", "Content", "你每周参加学习的次数？", "Answer", "B"), answers.get(0));
        assertEquals("AC", answers.get(1).get("Answer"));
        String token = (String) stored.get("jytoken");
        // The token is built from the submit time, so it may match the time read before the click
        // or the time read after it.
        assertTrue(token.equals(jytoken(before, "101")) || token.equals(jytoken(EncryptionUtils.getSystemDateTime(), "101")));
    }

    /** The token the survey submit signs: hex of "signature&appid&time&version&id&user", signature over the key and the same fields. */
    private static String jytoken(String time, String id) {
        // The fields are joined with "&": app id, time, version, survey id and the user id 1001
        // that the stored row carries.
        String fields = Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + id + "&1001";
        String signature = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + fields);
        // The signature is put in front of the same fields and the whole string is converted to
        // hex.
        return EncryptionUtils.str2HexStr(signature + "&" + fields);
    }
}
