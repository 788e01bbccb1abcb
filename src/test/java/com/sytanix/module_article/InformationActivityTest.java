package com.sytanix.module_article;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.main.MainActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 党建要闻 more (home tab) opens the article list: pages of articles and the channel tree of the
 * sliding menu. The articles come from the home tab's GetArticleInfoList data (home.json): the
 * list must show what the stand-in serves for CategoryId 1125.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    /** How many articles the stand-in serves on a page of category 1125 (none while it has no such route). */
    private static int served(int page) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("portal.server") + "/api/mobile/GetArticleInfoList").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("ASPXAUTH", "" + User.getInstance().getSign());
        c.getOutputStream().write(("CategoryId=1125&Keyword=&page=" + page + "&Rows=10").getBytes(UTF_8));
        if (c.getResponseCode() != 200) {
            return 0;
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getJSONObject("Data").getJSONArray("List").length();
    }

    @Test
    public void articlesPageAndChannelTreeLoads() throws Exception {
        TestSupport.login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.djyw_moreTv).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
        assertEquals("党建要闻", ((TextView) activity.findViewById(R.id.info_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.infoRv);
        int first = served(1);
        await(() -> list.getAdapter().getItemCount() - 1 == first);

        if (first == 10) {
            // scrolling to the end asks for the next page
            int more = served(2);
            list.smoothScrollToPosition(first);
            await(() -> list.getAdapter().getItemCount() - 1 == first + more);
        }

        // pulling the side menu loads the channel tree
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.info_leftSrlt))).onRefresh();
        RecyclerView tree = activity.findViewById(R.id.info_leftrcyView);
        await(() -> tree.getAdapter() != null);
        assertEquals(2, tree.getAdapter().getItemCount());

        // tapping a channel lists that channel's articles from page 1: 通知公告 has none, 党建要闻 has them
        TestSupport.awaitIdle();
        tapChannel(tree, 1);
        await(() -> activity.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        tapChannel(tree, 0);
        await(() -> list.getAdapter().getItemCount() - 1 == first);
        assertEquals(View.GONE, activity.findViewById(R.id.noDataIv).getVisibility());
    }

    private static void tapChannel(RecyclerView tree, int position) {
        tree.measure(0, 0);
        tree.layout(0, 0, 1000, 2000);
        tree.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
