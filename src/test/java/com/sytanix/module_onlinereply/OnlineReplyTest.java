/*
 * Drives the online quiz screens under Robolectric: the list activity with its three pager tabs,
 * shared search box and group tree, and the detail activity for running and finished quizzes.
 * Helpers reach into the pager's fragments to read each tab's RecyclerArrayAdapter, and row taps
 * go through a forced layout so view holders exist. Tests that need data log in first, while the
 * logged-out list test expects the login-expired dialog and an empty first tab. Answer tests read
 * the stored "replies" table to check what a submit wrote or refused to write.
 */
package com.sytanix.module_onlinereply;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module_onlinereply.activity.OnlineDetailActivity;
import com.sytanix.module_onlinereply.activity.OnlineReplyActivity;
import com.sytanix.module_onlinereply.adapter.FindAdapter;
import com.sytanix.module_onlinereply.bean.OnlineListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Online quiz: the three status tabs with search and the group tree, the detail and answering. */
@RunWith(RobolectricTestRunner.class)
public class OnlineReplyTest {

    /**
     * Finds the RecyclerView inside a tab or list container through TestSupport.find, so callers
     * can pass the outer view.
     */
    private static RecyclerView rv(View view) {
        return TestSupport.find(view, RecyclerView.class);
    }

    private static RecyclerArrayAdapter<?> rows(View list) {
        return (RecyclerArrayAdapter<?>) rv(list).getAdapter();
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out, and Robolectric runs
     * no layout pass by itself; without the fixed 1000x2000 layout
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void tapRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the list from the fragment the FindAdapter returns for the position, so that
     * fragment's view must already exist; the recreate test looks fragments up by their switcher
     * tag instead.
     */
    private static View tab(OnlineReplyActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.tab_find_fragment);
        return ((FindAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.onlineActiveLv);
    }

    /**
     * Builds the detail screen from a JSON bean, so tests set only Id and Status and leave every
     * other field to what the screen loads.
     */
    private static OnlineDetailActivity detail(String json) {
        OnlineListBean bean = new Gson().fromJson(json, OnlineListBean.class);
        return Robolectric.buildActivity(OnlineDetailActivity.class, new Intent().putExtra("OnlineListBean", bean)).setup().get();
    }

    @Test
    public void tabsListByStatusSearchByTitleAndFilterByGroup() {
        TestSupport.login("demo", "demo123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionMenuNew.getInstall().onClick(host, 5);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OnlineReplyActivity activity = Robolectric.buildActivity(OnlineReplyActivity.class, started).setup().get();
        // The first tab lists one quiz; the second tab, once selected, lists two, and the search
        // below narrows that shown tab from 2 rows to 1.
        await(() -> rows(tab(activity, 0)).getCount() == 1);
        assertEquals("党史知识抢答（第三期）", ((OnlineListBean) rows(tab(activity, 0)).getItem(0)).getTitle());

        ((ViewPager) activity.findViewById(R.id.tab_find_fragment)).setCurrentItem(1);
        await(() -> rows(tab(activity, 1)).getCount() == 2);
        TestSupport.awaitIdle();
        EditText search = activity.findViewById(R.id.onLineSearchEt);
        search.setText("廉政");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(tab(activity, 1)).getCount() == 1);
        assertEquals("廉政知识抢答", ((OnlineListBean) rows(tab(activity, 1)).getItem(0)).getTitle());

        TestSupport.awaitIdle();
        // An empty search restores both rows of the second tab before the group tree is used.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(tab(activity, 1)).getCount() == 2);
        RecyclerView tree = activity.findViewById(R.id.course_leftErv);
        await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 2);
        TestSupport.awaitIdle();
        // Tapping the tree's second entry (position 1) filters the second tab to the single quiz
        // with Id 2, which the row tap then passes to the detail screen as the OnlineListBean
        // extra.
        tapRow(tree, 1);
        await(() -> rows(tab(activity, 1)).getCount() == 1
                && "党章知识抢答".equals(((OnlineListBean) rows(tab(activity, 1)).getItem(0)).getTitle()));

        tapRow(rv(tab(activity, 1)), 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", ((OnlineListBean) opened.getSerializableExtra("OnlineListBean")).getId());
    }

    @Test
    public void searchAfterTheScreenIsRecreatedFiltersTheShownTab() {
        TestSupport.login("demo", "demo123");
        org.robolectric.android.controller.ActivityController<OnlineReplyActivity> controller =
                Robolectric.buildActivity(OnlineReplyActivity.class).setup();
        await(() -> rows(tab(controller.get(), 0)).getCount() == 1);
        // Recreating replaces the views and fragments, so the list is read from the fragment
        // attached under the tag form a FragmentPagerAdapter gives position 1, not through the old
        // activity.
        OnlineReplyActivity activity = controller.recreate().get();
        ViewPager pager = activity.findViewById(R.id.tab_find_fragment);
        pager.setCurrentItem(1);
        View shown = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
        await(() -> rows(shown).getCount() == 2);
        TestSupport.awaitIdle();
        EditText search = activity.findViewById(R.id.onLineSearchEt);
        search.setText("廉政");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(shown).getCount() == 1);
    }

    @Test
    public void runningQuizShowsCountsTakesAnAnswerAndCountsIt() {
        TestSupport.login("demo", "demo123");
        // Status 2 shows the running layout: 3 joined, 2 tries left and one listed answer.
        OnlineDetailActivity activity = detail("{\"Id\":\"2\",\"Status\":\"2\"}");
        await(() -> "党章知识抢答".equals(((TextView) activity.findViewById(R.id.onlineDetailTitleTv)).getText().toString()));
        assertEquals("3", ((TextView) activity.findViewById(R.id.executoryJoinCountTv)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.executoryResidueCountTv)).getText().toString());
        assertEquals(1, rows(activity.findViewById(R.id.executoryAnswersLv)).getCount());

        ((EditText) activity.findViewById(R.id.executoryAnswerEt)).setText("遵守党的纪律");
        activity.findViewById(R.id.executorySaveAnswerBtn).performClick();
        await(() -> ShadowToast.showedToast("抢答成功"));
        // The replies table held four rows before, so the new answer lands at index 4, tied to
        // quiz Id 2.
        assertEquals("遵守党的纪律", TestSupport.table("replies").get(4).get("AnswerContent"));
        assertEquals("2", TestSupport.table("replies").get(4).get("OnlineReplyId"));
        // the detail comes again from the stored replies: one try less, the answer listed
        await(() -> "1".equals(((TextView) activity.findViewById(R.id.executoryResidueCountTv)).getText().toString()));
        await(() -> rows(activity.findViewById(R.id.executoryAnswersLv)).getCount() == 2);
    }

    @Test
    public void answerIsRefusedWhenNoTriesAreLeft() {
        TestSupport.login("demo", "demo123");
        // Quiz Id 3 has no tries left, so the click must show the refusal toast and write nothing:
        // the table stays at four rows.
        OnlineDetailActivity activity = detail("{\"Id\":\"3\",\"Status\":\"2\"}");
        await(() -> "0".equals(((TextView) activity.findViewById(R.id.executoryResidueCountTv)).getText().toString()));
        activity.findViewById(R.id.executorySaveAnswerBtn).performClick();
        assertTrue(ShadowToast.showedToast("抢答次数已用完！"));
        assertEquals(4, TestSupport.table("replies").size());
    }

    @Test
    public void finishedQuizShowsContentAndTheReplies() {
        // No login here, yet the finished layout (Status 3) still lists two replies and the
        // content, which is trimmed before comparing.
        OnlineDetailActivity activity = detail("{\"Id\":\"4\",\"Status\":\"3\"}");
        await(() -> rows(activity.findViewById(R.id.finishedAnswersLv)).getCount() == 2);
        await(() -> "二十大的主题是什么？".equals(((TextView) activity.findViewById(R.id.finishedContentTv)).getText().toString().trim()));
    }

    @Test
    public void listWhenLoggedOutAsksToLogIn() {
        // Without login the list asks to log in and the first tab stays empty.
        OnlineReplyActivity activity = Robolectric.buildActivity(OnlineReplyActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, rows(tab(activity, 0)).getCount());
    }
}
