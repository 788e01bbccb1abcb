/*
 * Drives the course screens the way the app opens them, mostly through ARouter routes, plus the
 * course presenter on its own, against the test server. open turns a route into a running
 * activity: ARouter starts it, and Robolectric builds the intent that was started. list digs the
 * course RecyclerView for a tab out of the fragment tree. swipeUp feeds the list a real drag
 * gesture. Every step then awaits the adapter count the server's data should produce, because
 * answers only arrive as the main looper runs.
 */
package com.sytanix.module.courses;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.heyuandangjian.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.event.EventChangeFragmnet;
import com.sytanix.module.courses.adapter.CourseListAdapter;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.CourseInfo;
import com.sytanix.module.courses.fragment.CourseListFragment;
import com.sytanix.module.courses.presenter.CoursePresenter;
import com.sytanix.module_video.PlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Course centre, course tab, search and the course presenter against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /** Opens the screen a route leads to, as ARouter starts it. */
    private static <T extends Activity> T open(com.alibaba.android.arouter.facade.Postcard postcard) {
        // Under Robolectric, starting an activity only records the intent. Nothing is created
        // until it is built below from that same intent, which is how the route's extras reach the
        // screen.
        postcard.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is read from the started intent, so the caller gets whichever screen the
            // route maps to. The unchecked cast depends on the caller's T; a wrong T shows up as
            // ClassCastException where the result is assigned.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The course list of tab i. */
    private static RecyclerView list(FragmentActivity activity, int tab) {
        // A top-level fragment that is a CourseListFragment is kept as it is. Any other top-level
        // fragment contributes its child fragments instead, so tab lists nested one level down are
        // found. The tab index counts in the order the fragment managers list them.
        List<Fragment> lists = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            lists.addAll(f instanceof CourseListFragment ? List.of(f) : f.getChildFragmentManager().getFragments());
        }
        // getView is null until a tab's fragment has created its view, so a tab has to be shown
        // before it is looked up here. find accepts either the RecyclerView itself or a container
        // around it.
        return find(lists.get(tab).getView().findViewById(R.id.course_recycler_view), RecyclerView.class);
    }

    private static CourseListAdapter courses(RecyclerView list) {
        return (CourseListAdapter) list.getAdapter();
    }

    /**
     * At x 100 this sends a down at y 600, moves to 500, 400 and 300 at times t+100, t+200 and
     * t+300, and an up at y 300 at t+400, which is a 300-pixel upward drag. Sending it through
     * dispatchTouchEvent lets the list's own touch handling see it.
     */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 500; y >= 300; y -= 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void courseCentreShowsSortedPagedListsAndChannelTree() {
        TestSupport.login("demo", "demo123");
        com.sytanix.module.courses.activity.CoursesActivity screen = open(ARouter.getInstance().build("/courses/CoursesActivity")
                .withCharSequence("TYPE", "hotcourse").withCharSequence("ChannelId", "0").withCharSequence("title", "课程中心"));
        TextView title = screen.findViewById(R.id.courseFragmnetTitleTv);
        assertEquals("课程中心", title.getText().toString());

        // 最新: newest first, ten a page; an upward swipe arms paging and the next page follows
        RecyclerView newest = list(screen, 0);
        // The newest tab loads a first page of ten. Item 0 has to be the expected newest course,
        // which checks the sort order.
        await(() -> courses(newest).getCount() == 10);
        assertEquals("乡村振兴专题", courses(newest).getItem(0).getCourseName());
        // The swipe comes first and arms paging. Scrolling to the last row then asks for the next
        // page, which adds two courses for a total of 12.
        swipeUp(newest);
        newest.scrollToPosition(courses(newest).getItemCount() - 1);
        await(() -> courses(newest).getCount() == 12);

        // 最热 loads when its tab is chosen
        TabLayout tabs = screen.findViewById(R.id.tab_find_fragment_title);
        // Selecting the tab both starts the load for that list and creates the fragment view that
        // list() needs.
        tabs.getTabAt(1).select();
        RecyclerView hottest = list(screen, 1);
        await(() -> courses(hottest).getCount() == 10);
        assertEquals("系列讲话精读（二）", courses(hottest).getItem(0).getCourseName());

        // grid/list toggle
        screen.findViewById(R.id.switch_layoutIv).performClick();
        // The toggle swaps the list's layout manager for a GridLayoutManager.
        assertTrue(hottest.getLayoutManager() instanceof GridLayoutManager);

        // channel tree: roots under ChannelId 0; a leaf filters the lists and names the title
        RecyclerView tree = screen.findViewById(R.id.course_leftErv);
        // Under ChannelId 0 the tree shows four rows. Opening the menu and laying the tree out in
        // 600x1000 gives row 2 a view holder to click.
        await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 4);
        screen.findViewById(R.id.openMenu_Iv).performClick();
        tree.measure(0, 0);
        tree.layout(0, 0, 600, 1000);
        tree.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping the leaf changes the title at once, while the filtered list of two courses
        // arrives later, which is why only the count is awaited.
        assertEquals("经典朗诵", title.getText().toString());
        await(() -> courses(hottest).getCount() == 2);
        assertEquals("经典散文朗诵", courses(hottest).getItem(0).getCourseName());
    }

    @Test
    public void channelTreeNeedsLogin() {
        open(ARouter.getInstance().build("/courses/CoursesActivity")
                .withCharSequence("TYPE", "partymember").withCharSequence("ChannelId", "341").withCharSequence("title", "党员培训"));
        await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void courseTabListsAllAndResetsOnEvent() {
        TestSupport.login("demo", "demo123");
        FragmentActivity screen = open(ARouter.getInstance().build("/courses/CourseActivity"));
        RecyclerView all = list(screen, 0);
        await(() -> courses(all).getCount() == 10);
        RecyclerView tree = screen.findViewById(R.id.course_leftErv);
        await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 4);
        tree.measure(0, 0);
        tree.layout(0, 0, 600, 1000);
        tree.findViewHolderForAdapterPosition(3).itemView.performClick();
        TextView title = screen.findViewById(R.id.courseFragmnetTitleTv);
        assertEquals("在线点播", title.getText().toString());
        await(() -> courses(all).getCount() == 3);

        EventBus.getDefault().post(new EventChangeFragmnet("-2"));
        // The title is checked straight after post because the handler already ran while posting.
        // The reloaded list still has to be awaited.
        assertEquals("课程资源", title.getText().toString());
        await(() -> courses(all).getCount() == 10);
    }

    @Test
    public void courseSearchFindsByKeywordAndOpensTheCourse() {
        TestSupport.login("demo", "demo123");
        // This screen is opened with an explicit intent rather than a route. The extra key is
        // spelled as the screen reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("SRARCH_TYPE", "CourseFragment");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("朗诵");
        screen.findViewById(R.id.searchTv).performClick();
        ListView results = screen.findViewById(R.id.searchLv);
        await(() -> results.getCount() == 2);
        // Each row's item is the course name itself, so getItemAtPosition returns a String.
        assertEquals("经典散文朗诵", results.getItemAtPosition(0));

        // Only the position matters to the click here; the view is null and the id is 0. The
        // started intent has to name PlayVideoActivity and carry the course id 7.
        results.performItemClick(null, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("COURSE_ID"));
    }

    @Test
    public void informationSearchByRouteFindsArticles() {
        TestSupport.login("demo", "demo123");
        SearchActivity screen = open(ARouter.getInstance().build("/courses/SearchActivity").withCharSequence("SRARCH_TYPE", "information"));
        EditText keyword = screen.findViewById(R.id.searchEt);
        keyword.setText("没有这篇");
        screen.findViewById(R.id.searchTv).performClick();
        await(() -> screen.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);

        keyword.setText("乡村振兴");
        screen.findViewById(R.id.searchTv).performClick();
        ListView results = screen.findViewById(R.id.searchLv);
        await(() -> results.getCount() == 1);
        assertEquals("党建引领乡村振兴", results.getItemAtPosition(0));
        assertEquals(View.GONE, screen.findViewById(R.id.noDataIv).getVisibility());
    }

    @Test
    public void coursePresenterSelectsCollectsAndReads() {
        TestSupport.login("demo", "demo123");
        List<Object> got = new ArrayList<>();
        ChnnelCallBack.CourseCallBack view = new ChnnelCallBack.CourseCallBack() {
            public void responseCourseChannelList(List<CourseChannelBean> list) {
                got.add(list.size());
            }

            public void responseCourseInfoList(List<CourseInfo> list) {
                got.add(list.get(0).getCourseName());
            }

            public void onCourseDetail(CourseInfo bean) {
                got.add(bean.getNodeList().get(1).getNodeName());
            }

            public void onCollectSuccess(int position, int favoriteId) {
                got.add("collected " + favoriteId);
            }

            public void onDeleteCollectSuccess(int position) {
                got.add("deleted " + position);
            }

            public void onDeleteCollectFail(String msg) {
                got.add(msg);
            }
        };
        CoursePresenter presenter = new CoursePresenter(view, RuntimeEnvironment.getApplication(), courseId -> got.add("selected " + courseId));
        presenter.getCourseChannelList();
        // contains(7) matches the boxed Integer added by responseCourseChannelList, not a string.
        await(() -> got.contains(7));
        presenter.GetCourseDetail("1");
        await(() -> got.contains("第二节 党的宗旨"));
        // Selecting course 3 stores a choice row whose CourseNumber is "3", and the selection
        // listener receives the 4 passed here.
        presenter.UpdateUserCourse("3", "add", 4);
        await(() -> got.contains("selected 4"));
        assertEquals("3", TestSupport.table("coursechoices").get(0).get("CourseNumber"));

        presenter.bookCollectionRequest("3", "Course", "党规党纪解读", 2);
        await(() -> got.contains("collected 104"));
        // The reset server starts each test with three favorites, so the new row sits at index 3.
        // Its id, 104, is what the delete below sends. The delete reports position 2 back and
        // brings the table back to three rows.
        assertEquals("3", TestSupport.table("favorites").get(3).get("MainId"));
        presenter.bookCollectionDeleteRequest("104", 2);
        await(() -> got.contains("deleted 2"));
        assertEquals(3, TestSupport.table("favorites").size());
    }
}
