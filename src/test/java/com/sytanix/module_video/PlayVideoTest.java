/*
 * Exercises the course player and the course feeds under Robolectric. open() routes to
 * PlayVideoActivity with a course id, builds it from the captured intent and returns once its
 * chapter list has loaded. The tests then switch and finish chapters, seek the video and pause the
 * screen, and check the rows the server stored: time nodes, study data, course process, comments
 * and favourites. One test drops the active network so progress is kept in NodeSaveDao and must be
 * sent when the screen is opened again online. Another flips the user's online flag to trigger the
 * login dialog. The last test calls RemoteCourseDataSource with callbacks that collect short
 * strings.
 */
package com.sytanix.module_video;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module_video.bean.ChannelBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.sytanix.module_video.data.CourseDataSource;
import com.sytanix.module_video.data.RemoteCourseDataSource;
import com.sytanix.module_video.db.NodeSaveDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Course detail and play, progress upload and offline replay, comments, favourites, video feeds. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    /** Opens the player as the home tab's newest-course row does. */
    private static ActivityController<PlayVideoActivity> open(String courseId) {
        // Under Robolectric, ARouter navigation only records a start intent. Building the activity
        // from that intent delivers COURSE_ID just as the route would.
        ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", courseId).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        ListView nodes = controller.get().findViewById(R.id.playNodeLv);
        // Waits for the three chapter rows, so callers can read the node list straight away.
        await(() -> nodes.getCount() == 3);
        return controller;
    }

    private static String status(ListView nodes, int i) {
        // Asks the adapter for a fresh row view with no view to reuse. The status text then
        // reflects the adapter's data even for rows not laid out.
        View row = nodes.getAdapter().getView(i, null, nodes);
        return ((TextView) row.findViewById(R.id.tv_node_status)).getText().toString();
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = TestSupport.table(table);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void playShowsChaptersAndUploadsProgress() {
        TestSupport.login("demo", "demo123");
        PlayVideoActivity screen = open("1").get();
        assertEquals("新时代党员教育第一讲", ((TextView) screen.findViewById(R.id.playTitleTv)).getText().toString());
        ListView nodes = screen.findViewById(R.id.playNodeLv);
        // Chapter 0 starts as watched ("已看") and chapter 1 as unwatched ("未看").
        assertEquals("已看", status(nodes, 0));
        assertEquals("未看", status(nodes, 1));
        VideoView video = screen.findViewById(R.id.playVideoView);
        assertEquals("http://www.course.example/video/101.mp4", shadowOf(video).getVideoPath());

        // leaving a chapter uploads its time node and study data
        video.seekTo(65000);
        // Picking row 1 swaps the video path to 102. It also uploads the progress of the chapter
        // being left, node 101.
        nodes.performItemClick(null, 1, 1);
        assertEquals("http://www.course.example/video/102.mp4", shadowOf(video).getVideoPath());
        await(() -> TestSupport.table("timenodes").size() == 1 && TestSupport.table("studydata").size() == 1);
        // The seek was 65000 ms, which is 65 s or 00:01:05, stored as "000105".
        assertEquals("000105", last("timenodes").get("TimeNode"));
        assertEquals("1", last("timenodes").get("CourseId"));
        assertEquals("101", ((Map<?, ?>) ((List<?>) last("studydata").get("Data")).get(0)).get("NodeId"));

        // a finished chapter is marked watched, then the study data and the course process follow
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("已看", status(nodes, 1));
        await(() -> ShadowToast.showedToast("学习进度已提交"));
        assertEquals("C", ((Map<?, ?>) ((List<?>) last("studydata").get("Data")).get(0)).get("Status"));
        assertEquals("102", last("courseprocess").get("NodeId"));
    }

    @Test
    public void progressWithoutNetworkIsKeptAndReplayedLater() {
        TestSupport.login("demo", "demo123");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network info the screen counts as offline. Pausing after a 90000 ms seek
        // must store no time node.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<PlayVideoActivity> offline = open("1");
        ((VideoView) offline.get().findViewById(R.id.playVideoView)).seekTo(90000);
        offline.pause();
        assertTrue(TestSupport.table("timenodes").isEmpty());

        // The saved network info is restored. Opening course 1 again must send the kept progress:
        // 90000 ms is 00:01:30, stored as "000130". Its offline records must then be emptied.
        shadowOf(cm).setActiveNetworkInfo(network);
        open("1");
        await(() -> !TestSupport.table("timenodes").isEmpty() && !TestSupport.table("studydata").isEmpty());
        assertEquals("000130", last("timenodes").get("TimeNode"));
        await(() -> new NodeSaveDao(app).findOffline("1").isEmpty());
    }

    @Test
    public void accountOnlineElsewhereShowsLoginDialog() {
        TestSupport.login("demo", "demo123");
        // Setting OnlineFlag to false on the first user row makes the server answer as for an
        // expired session, which appears as the login dialog.
        TestSupport.table("users").get(0).put("OnlineFlag", false);
        open("1");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void detailWithoutLoginShowsLoginDialog() {
        // Without any login the detail request gets the same login-expired dialog.
        ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", "1").navigation();
        Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void commentsNeedTextAndAreAddedWithTheirStars() {
        TestSupport.login("demo", "demo123");
        PlayVideoActivity screen = open("1").get();
        RecyclerView comments = screen.findViewById(R.id.evaluate_rcylv);
        // The adapter holds four items while the header reports two comments, so item counts and
        // comment counts differ. Each added comment adds one item.
        await(() -> comments.getAdapter().getItemCount() == 4);
        View header = ((com.sytanix.module_video.adapter.PlayVideoCommentAdapter) comments.getAdapter()).getHeaderView();
        assertEquals("共2条评论", ((TextView) header.findViewById(R.id.comment_count)).getText().toString());

        header.findViewById(R.id.comment_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Committing with empty text is refused with a toast, and the dialog stays open for the
        // next steps.
        dialog.findViewById(R.id.dialog_comment_commit).performClick();
        assertTrue(ShadowToast.showedToast("内容不能为空"));

        View stars = dialog.findViewById(R.id.dialog_comment_RatingBar);
        long t = SystemClock.uptimeMillis();
        // x is 3.5 × 30 dp converted to pixels. The bar turns a tap there into 4 stars: the label
        // reads "推荐" and the stored Score is "4".
        float x = 3.5f * 30 * stars.getResources().getDisplayMetrics().density;
        // The down and up events share one timestamp, making a single tap at x.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("推荐", ((TextView) dialog.findViewById(R.id.comment_recommend)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("联系实际，很有收获");
        dialog.findViewById(R.id.dialog_comment_commit).performClick();
        await(() -> comments.getAdapter().getItemCount() == 5);
        assertTrue(ShadowToast.showedToast("评论提交成功"));
        assertEquals("4", last("coursecomments").get("Score"));
        // The commenter's name is not typed anywhere, so it comes from the logged-in account.
        assertEquals("张三", last("coursecomments").get("UserName"));

        // the next dialog opens at 5 stars, and that is what is sent when they are left as they are
        header.findViewById(R.id.comment_layout).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("极佳", ((TextView) second.findViewById(R.id.comment_recommend)).getText().toString());
        ((EditText) second.findViewById(R.id.dialog_comment_et)).setText("再学一遍");
        second.findViewById(R.id.dialog_comment_commit).performClick();
        await(() -> comments.getAdapter().getItemCount() == 6);
        assertEquals("5", last("coursecomments").get("Score"));
    }

    @Test
    public void collectAndUncollect() {
        TestSupport.login("demo", "demo123");
        PlayVideoActivity screen = open("1").get();
        TextView collect = screen.findViewById(R.id.playCollectTv);
        // The first click must turn the label to "已收藏" and store a favourite whose MainId is the
        // course id "1".
        collect.performClick();
        await(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals("1", last("favorites").get("MainId"));
        collect.performClick();
        await(() -> "收藏".contentEquals(collect.getText()));
        // After uncollecting, the label returns to "收藏" and the favourites table holds three rows.
        assertEquals(3, TestSupport.table("favorites").size());
    }

    @Test
    public void videoFeedsAnswerThroughTheirCallbacks() {
        TestSupport.login("demo", "demo123");
        List<String> got = new ArrayList<>();
        // Each callback adds "size firstName" or the failure text to got. The awaits match exact
        // strings, so a failure shows only as a wait that never ends.
        CourseDataSource.CourseCallBack courses = new CourseDataSource.CourseCallBack() {
            public void onGetCourseSuccess(List<CourseInfo> data) {
                got.add(data.size() + " " + data.get(0).getCourseName());
            }

            public void onCourseFailure(String retDetail) {
                got.add(retDetail);
            }
        };
        RemoteCourseDataSource source = new RemoteCourseDataSource();
        // Each awaited string fixes both the count and the first course name for that call's
        // argument: 2 for this feed, 10 for the newest feed.
        source.getIntellCourseList(2, courses);
        await(() -> got.contains("2 廉洁从政教育"));
        source.getNewCourseList(1, courses);
        await(() -> got.contains("10 新时代党员教育第一讲"));
        source.getCCtvReleaseCourseList(1, courses);
        await(() -> got.contains("2 乡村振兴专题"));
        // The channel listener records the name at index 1, which must be "微党课".
        source.getCCtvChannelList(channels -> got.add(channels.get(1).getChannelName()));
        await(() -> got.contains("微党课"));
    }
}
