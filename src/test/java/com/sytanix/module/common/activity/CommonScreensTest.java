/*
 * Drives the common picker screens and the two web screens under Robolectric against the test
 * server, then checks what they show and what they post on EventBus. Each test registers the
 * instance as a subscriber before it runs and unregisters it after, so the three subscriber
 * methods gather every GroupInfo, GriddingGroupInfo and ContractEvent posted during that test into
 * posted, in posting order. The screens load their rows asynchronously, so each test awaits the
 * adapter count it expects before tapping a row, and tapRow forces a layout so the tapped row has
 * a view holder.
 */
package com.sytanix.module.common.activity;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.R;
import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.event.ContractEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common screens: picking a department, a grid group, people to notify; web pages. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * Events in posting order. JUnit makes a new instance for each test method, so events from
     * earlier tests never appear here.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * EventBus picks the subscriber by parameter type. In the default POSTING mode it calls these
     * on the posting thread before post returns, which is why the tests read posted straight after
     * a click without awaiting.
     */
    @Subscribe
    public void onGroup(GroupInfo info) {
        posted.add(info);
    }

    @Subscribe
    public void onGrid(GriddingGroupInfo info) {
        posted.add(info);
    }

    @Subscribe
    public void onContacts(ContractEvent event) {
        posted.add(event);
    }

    /**
     * Registration has to happen before any screen is built and clicked. Without it posted stays
     * empty and posted.get(0) throws IndexOutOfBoundsException.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering stops the default bus from keeping this instance and delivering later tests'
     * events to it.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * RecyclerView creates view holders only during layout. Measuring with spec 0 (UNSPECIFIED)
     * and laying out in a 1000x2000 box binds the few rows these lists hold. A position that lies
     * outside the laid-out area gives a null holder, and the click then throws
     * NullPointerException.
     */
    private static void tapRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void departmentPickDrillsDownAndPostsTheLeaf() {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class,
                new Intent().putExtra("STR_TITLE", "选择部门")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.groupRv);
        // The first rows come from the server, so the adapter is empty until the main looper
        // delivers the answer.
        await(() -> rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("机关党委", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        tapRow(rv, 1);
        assertEquals("第二党支部", ((GroupInfo) posted.get(0)).getUserGroupName());
        assertEquals(12, ((GroupInfo) posted.get(0)).getUserGroupId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesUpALevelBeforeClosing() {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.groupRv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        await(() -> rv.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.img_back).performClick();
        // The check comes straight after the click because going up a level must not start
        // finishing, even before the parent rows arrive.
        assertFalse(activity.isFinishing());
        await(() -> rv.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridGroupPickOffersTheCurrentBranch() {
        GriddingGroupActivity activity = Robolectric.buildActivity(GriddingGroupActivity.class,
                new Intent().putExtra("ParentId", "2")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.groupRv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, 1);
        assertEquals("东城社区网格", ((GriddingGroupInfo) posted.get(0)).getUserGriddingGroupName());
        assertEquals(21, ((GriddingGroupInfo) posted.get(0)).getUserGriddingGroupId());
    }

    @Test
    public void noticePeopleShowsTheChosenAndPostsTheNewChoice() {
        TestSupport.login("admin", "admin123");
        // Gson fills the Contact from its JSON field names. Only UserId and UserName are set, so
        // the screen has to match it to a loaded row using these values alone.
        Contact before = new Gson().fromJson("{\"UserId\":\"1003\",\"UserName\":\"王五\"}", Contact.class);
        NoticePeopleActivity activity = Robolectric.buildActivity(NoticePeopleActivity.class,
                new Intent().putExtra("CONTACT", new ArrayList<>(Collections.singletonList(before)))).setup().get();
        ListView lv = activity.findViewById(R.id.noticePeopleLv);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertTrue(lv.isItemChecked(2));
        lv.setItemChecked(0, true);
        activity.findViewById(R.id.noticePeopleSureTv).performClick();
        List<Contact> chosen = ((ContractEvent) posted.get(0)).getContacts();
        assertEquals(2, chosen.size());
        assertEquals("张三", chosen.get(0).getUserName());
        assertEquals("王五", chosen.get(1).getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndSharesOnlyWhenAsked() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("URL", "http://www.portal.example/page.html").putExtra("Title", "公告详情").putExtra("isShare", true)).setup().get();
        assertEquals("公告详情", ((TextView) web.findViewById(R.id.webTitleTv)).getText().toString());
        assertEquals("http://www.portal.example/page.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.webShareIv).performClick();
        // getNextStartedActivity returns the intent the app asked to start, without launching
        // anything.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        WebActivity plain = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("URL", "http://x.example/")).setup().get();
        assertFalse(plain.findViewById(R.id.webShareIv).isShown());
    }

    @Test
    public void h5PageClosesThroughItsScriptBridge() {
        H5blendActivity h5 = Robolectric.buildActivity(H5blendActivity.class, new Intent()
                .putExtra("H5PageUrl", "http://www.portal.example/h5.html").putExtra("Id", "7")).setup().get();
        assertEquals("http://www.portal.example/h5.html", shadowOf((android.webkit.WebView) h5.findViewById(R.id.blendWebView)).getLastLoadedUrl());
        h5.closePage();
        assertTrue(h5.isFinishing());
    }
}
