/*
 * Opens the news screens the way the app routes to them and checks what they show and store. open
 * turns an ARouter postcard into a built activity by taking the intent the navigation launched.
 * The tests cover the paged news list with swipe-up paging and refresh, an empty channel, the
 * notice list opening a web page, article detail with comment, like and favourite toggles, and the
 * message tab of the main screen. Stored effects are read back from the rows that
 * TestSupport.table returns.
 */
package com.sytanix.module_news;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.heyuandangjian.TestSupport.find;
import static com.sytanix.heyuandangjian.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_news.fragment.NewsListFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News, notices, article detail and the message centre, opened as the app opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /** Navigates as the home tab and function menu do, and starts the screen the route names. */
    private static Activity open(Postcard postcard) {
        // Called with no context, the navigation starts from the application, so the intent lands
        // in the application shadow's queue read on the next line.
        postcard.navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent must carry an explicit component, since classOf loads the class by that name.
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so open needs no checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void swipeUp(View.OnTouchListener listener, View view) {
        // The gesture goes straight to the listener, not through view dispatch: down at y 400,
        // move to y 300 and up there, a 100-pixel drag upward.
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
    }

    @Test
    public void newsListShowsCategoryPagesOnSwipeUpAndRefreshes() {
        Activity activity = open(ARouter.getInstance().build("/news/NewsListActivity")
                .withCharSequence("TYPE", "beautifulChuanhui")
                .withCharSequence("CategoryCode", "2164")
                .withCharSequence("title", "大美源城"));
        View root = activity.getWindow().getDecorView();
        RecyclerView list = find(activity.findViewById(R.id.rank_recycler_view), RecyclerView.class);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        // The first page holds 10 articles.
        await(() -> adapter.getCount() == 10);
        assertTrue(shows(root, "大美源城"));
        assertTrue(shows(root, "河源市召开党建工作会议"));

        NewsListFragment fragment = (NewsListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.newsContainer);
        // The fragment itself is the touch listener; the swipe plus the scroll to the last
        // position load page 2, which adds one article, 10 to 11.
        swipeUp(fragment, list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> adapter.getCount() == 11);
        // Page 2 must be fully answered before the refresh, so that a late reply cannot add rows
        // after the reset.
        TestSupport.awaitIdle();
        fragment.onRefresh();
        // A refresh goes back to page 1, so the count returns to 10.
        await(() -> adapter.getCount() == 10);
    }

    @Test
    public void emptyChannelShowsNoDataImage() {
        // This route passes the channel and title under other extra keys than the news list test
        // does.
        Activity activity = open(ARouter.getInstance().build("/news/NewsListActivity")
                .withCharSequence("mCurrentChannelCode", "2151")
                .withCharSequence("info_title", "社区治理"));
        View noData = activity.findViewById(R.id.rank_noDataIv);
        // isShown is true only when the image and its ancestors are all visible, so the empty
        // state must really be on screen.
        await(noData::isShown);
        assertEquals(View.GONE, activity.findViewById(R.id.rank_recycler_view).getVisibility());
        assertTrue(shows(activity.getWindow().getDecorView(), "社区治理"));
    }

    @Test
    public void noticeListOpensNoticePage() {
        Activity activity = open(ARouter.getInstance().build("/news/NoticeListActivity")
                .withCharSequence("mCurrentChannelCode", "1126")
                .withCharSequence("info_title", "通知公告"));
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "党费收缴工作提醒"));
        RecyclerView list = find(activity.findViewById(R.id.rank_recycler_view), RecyclerView.class);
        // Tapping the first notice starts WebActivity with a URL extra that ends in the notice
        // path.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/api/notice/1"));
    }

    @Test
    public void articleDetailShowsContentAndTakesCommentsLikesAndFavourites() {
        TestSupport.login("demo", "demo123");
        Activity activity = open(ARouter.getInstance().build("/news/NewsDetailActivity")
                .withCharSequence("detailId", "1")
                .withCharSequence("categoryId", "2164")
                .withCharSequence("title", "河源市召开党建工作会议"));
        View root = activity.getWindow().getDecorView();
        WebView web = activity.findViewById(R.id.detailWv);
        // Count, comments and page come from separate loads, so all three are awaited before the
        // URL is checked.
        await(() -> shows(root, "浏览量: 10") && shows(root, "王五：写得很好") && shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/api/mobile/GetArticleDetail/1"));

        ((EditText) activity.findViewById(R.id.detailCommentEt)).setText("认真学习");
        activity.findViewById(R.id.detailSendTv).performClick();
        await(() -> shows(root, "张三：认真学习"));
        assertTrue(ShadowToast.showedToast("评论成功"));
        // Index 1 is the new comment after the one row already in the table; ParentId "0" marks it
        // as a top-level comment.
        Map<String, Object> comment = TestSupport.table("news_comments").get(1);
        assertEquals("Article", comment.get("Type"));
        assertEquals("0", comment.get("ParentId"));

        TextView thumbs = activity.findViewById(R.id.detailThumbsTv);
        thumbs.performClick();
        await(() -> "已赞".contentEquals(thumbs.getText()));
        assertEquals(1, TestSupport.table("news_thumbsups").size());
        // A second tap undoes the like and empties the table again.
        thumbs.performClick();
        await(() -> "点赞".contentEquals(thumbs.getText()));
        assertTrue(TestSupport.table("news_thumbsups").isEmpty());

        TextView favorite = activity.findViewById(R.id.detailFavoriteTv);
        favorite.performClick();
        await(() -> "已收藏".contentEquals(favorite.getText()));
        List<Map<String, Object>> favorites = TestSupport.table("favorites");
        // Index 3 is the row this favourite added after the three already present.
        assertEquals("河源市召开党建工作会议", favorites.get(3).get("Title"));
        favorite.performClick();
        await(() -> "收藏".contentEquals(favorite.getText()));
        assertEquals(3, favorites.size());
    }

    @Test
    public void emptyCommentIsNotSent() {
        // Without a login or typed text, sending stops at the toast.
        Activity activity = open(ARouter.getInstance().build("/news/NewsDetailActivity").withCharSequence("detailId", "1"));
        activity.findViewById(R.id.detailSendTv).performClick();
        assertTrue(ShadowToast.showedToast("请输入评论内容"));
        // The comments table keeps its single row, so nothing was posted.
        assertEquals(1, TestSupport.table("news_comments").size());
    }

    @Test
    public void messageTabListsTheMessageCentre() {
        TestSupport.login("demo", "demo123");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button id comes from the main module's R class, since it belongs to MainActivity's
        // layout.
        main.findViewById(com.sytanix.module.main.R.id.main_course_btn).performClick();
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "请参加本周五的支部党员大会") && shows(root, "学习提醒"));
        // Messages of the 审核提醒 kind are not listed for demo.
        assertFalse(shows(root, "审核提醒"));
    }
}
