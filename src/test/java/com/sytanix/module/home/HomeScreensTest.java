/*
 * Checks several home screens after a login before each test: history figures with their detail, a
 * home article row, the pioneer index, the area search with its history, and adding a thought
 * note. WishJobsTest.recycler and listed reach the RecyclerView and data inside the
 * EasyRecyclerView containers. Screens load from the server asynchronously, so each test waits
 * with await before it clicks a row or reads text. Results are checked on started intents,
 * activity results, toasts and server tables.
 */
package com.sytanix.module.home;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.home.activity.AddThoughtActivity;
import com.sytanix.module.home.activity.HisPersonActivity;
import com.sytanix.module.home.activity.HisPersonDetailActivity;
import com.sytanix.module.home.activity.PioneerIndexActivity;
import com.sytanix.module.home.activity.SearchHisActivity;
import com.sytanix.module.home.activity.ThoughtReportActivity;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.main.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Party-history figures, pioneer index, area search and the home copy of the thought notes. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void login() {
        TestSupport.login("demo", "demo123");
    }

    /**
     * Each call takes the next started intent off the application's queue.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void figuresListAndDetail() {
        HisPersonActivity list = Robolectric.buildActivity(HisPersonActivity.class).setup().get();
        // The figure list loads 4 entries.
        await(() -> WishJobsTest.listed(list.findViewById(R.id.his_psrson_Rv)).size() == 4);
        RecyclerView rows = WishJobsTest.recycler(list.findViewById(R.id.his_psrson_Rv));
        // A row can be clicked only once its view holder has been laid out and bound.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        // The first figure opens its detail with id "1" under HIS_DETAIL_ID.
        assertEquals("1", open.getStringExtra("HIS_DETAIL_ID"));
        // The detail screen is built from the very intent the list started.
        Activity detail = Robolectric.buildActivity(HisPersonDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.hisDetailNameTv);
        // The name is filled in only after the detail request returns.
        await(() -> name.getText().length() > 0);
        // The name line joins the name and the years with "～".
        assertEquals("李大钊(1889 ～  1927)", name.getText().toString());
        assertEquals("诞辰135周年", ((TextView) detail.findViewById(R.id.hisDetailYearTv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.contentTv)).getText().toString().contains("共产主义运动的先驱"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void homeArticleOpensWithItsCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = WishJobsTest.recycler(main.findViewById(R.id.homeArticleErv));
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted();
        // The second article row passes its detail id and its category id as string extras.
        assertEquals("9002", open.getStringExtra("detailId"));
        assertEquals("2168", open.getStringExtra("categoryId"));
    }

    @Test
    public void pioneerIndexShowsEachItem() {
        // navigation() without a context starts the route from the application, and nextStarted
        // then picks up that intent.
        ARouter.getInstance().build("/home/PioneerIndexActivity").navigation();
        Activity activity = Robolectric.buildActivity(PioneerIndexActivity.class, nextStarted()).setup().get();
        ListView items = activity.findViewById(R.id.pioneerLv);
        await(() -> items.getAdapter() != null);
        // The pioneer index lists 4 items.
        assertEquals(4, items.getAdapter().getCount());
        // The title is read from the second laid-out child, so the test waits until more than one
        // child exists.
        await(() -> items.getChildCount() > 1);
        assertEquals("服务指数", ((TextView) items.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void areaSearchFiltersReturnsThePickAndKeepsHistory() {
        SearchHisActivity activity = Robolectric.buildActivity(SearchHisActivity.class).setup().get();
        RecyclerView results = activity.findViewById(R.id.searchHisRv);
        // With no search text all 6 areas are listed.
        await(() -> results.getAdapter().getItemCount() == 6);
        ((EditText) activity.findViewById(R.id.searchContentEt)).setText("新江");
        // Typing "新江" leaves 2 matches; the second one is picked.
        await(() -> results.getAdapter().getItemCount() == 2 && results.findViewHolderForAdapterPosition(1) != null);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking an area finishes the screen with RESULT_OK and the SearchBean (id 31) under
        // searchBean.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SearchBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("searchBean");
        assertEquals(31, picked.getId());

        // A fresh search screen shows the earlier pick as its single history label.
        SearchHisActivity again = Robolectric.buildActivity(SearchHisActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.mHisFlowLayout);
        assertEquals(1, history.getChildCount());
        assertEquals("新江社区", ((TextView) history.getChildAt(0).findViewById(R.id.tv_label_name)).getText().toString());
    }

    @Test
    public void thoughtNoteIsAdded() {
        ThoughtReportActivity list = Robolectric.buildActivity(ThoughtReportActivity.class).setup().get();
        list.findViewById(R.id.addThoughtTV).performClick();
        AddThoughtActivity add = Robolectric.buildActivity(AddThoughtActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Publishing with an empty title is refused with a toast.
        add.findViewById(R.id.publish).performClick();
        assertTrue(ShadowToast.showedToast("请输入汇报标题"));
        ((EditText) add.findViewById(R.id.titleTV)).setText("五月思想汇报");
        ((EditText) add.findViewById(R.id.contentTV)).setText("认真学习，积极服务群众");
        add.findViewById(R.id.publish).performClick();
        // A valid note is sent, and the screen closes once the server has answered.
        await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // The new note is the first row of the monthtips table.
        assertEquals("五月思想汇报", TestSupport.table("monthtips").get(0).get("Title"));
    }
}
