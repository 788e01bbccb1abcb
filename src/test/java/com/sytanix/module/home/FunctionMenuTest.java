/*
 * Checks the shortcut editor FunctionActivity and what FunctionMenuNew.onClick opens for given
 * entry ids, on a screen 2000dp tall and after a login before each test. titles() reads the
 * HomeEntrance titles an adapter holds. collectGrids gathers the group grids in layout order, so a
 * group is addressed by its index. Shortcuts saved from one FunctionActivity are then read by a
 * fresh FunctionActivity and by MainActivity's home grid.
 */
package com.sytanix.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.widget.NoScrollGridView;
import com.sytanix.module.home.activity.CommentActivity;
import com.sytanix.module.home.activity.HisPersonActivity;
import com.sytanix.module.home.activity.PioneerIndexActivity;
import com.sytanix.module.home.activity.WishActivity;
import com.sytanix.module.home.data.bean.HomeEntrance;
import com.sytanix.module.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Edit shortcuts (FunctionActivity) and the function menu's entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FunctionMenuTest {

    /**
     * Runs before each test, so every test works as the logged-in demo user.
     */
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

    /**
     * Every item is cast to HomeEntrance, so any other item type fails the cast.
     */
    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((HomeEntrance) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Grids are collected depth-first and appended to out; the children of a grid are not
     * searched.
     */
    private static void collectGrids(View view, List<NoScrollGridView> out) {
        if (view instanceof NoScrollGridView) {
            out.add((NoScrollGridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGrids(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void editedShortcutsAreSavedAndShownOnTheHomeGrid() {
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        GridView homeGv = activity.findViewById(R.id.homeGv);
        // The home grid starts with 7 shortcuts.
        assertEquals(7, homeGv.getAdapter().getCount());
        List<NoScrollGridView> groups = new ArrayList<>();
        collectGrids(activity.findViewById(R.id.list_contact), groups);
        // The first click enters editing; the second click, after the changes, leaves editing.
        activity.findViewById(R.id.tv_editor).performClick();

        // 网格管理 group: 网格信息, 红色代办, ...; seven shortcuts already
        groups.get(2).performItemClick(null, 1, 1);
        // With 7 shortcuts already set, adding one more is refused with a toast.
        assertTrue(ShadowToast.showedToast("快捷应用最多只能为7个"));
        // In edit mode each click on position 0 removes the first shortcut, so three clicks take
        // the count from 7 to 4.
        for (int i = 0; i < 3; i++) {
            homeGv.performItemClick(null, 0, 0);
        }
        // A new list is used because collectGrids appends, so reusing the old list would keep the
        // earlier grids at the same indexes.
        collectGrids(activity.findViewById(R.id.list_contact), groups = new ArrayList<>());
        // Adding 红色代办 takes the shortcuts from 4 to 5.
        groups.get(2).performItemClick(null, 1, 1);
        // 组织 group: 思想汇报 (35) and 先锋指数 (19)
        groups.get(3).performItemClick(null, 2, 2);
        // The two 组织 entries take the count from 5 back to 7.
        groups.get(3).performItemClick(null, 5, 5);
        activity.findViewById(R.id.tv_editor).performClick();
        assertEquals(7, homeGv.getAdapter().getCount());

        // The four remaining shortcuts keep their order, and the three added ones follow in the
        // order they were clicked.
        List<String> saved = List.of("活动参加", "微党圈", "楼长信箱", "调查意见", "红色代办", "思想汇报", "先锋指数");
        FunctionActivity again = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        assertEquals(saved, titles(((GridView) again.findViewById(R.id.homeGv)).getAdapter()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = titles(((GridView) main.findViewById(R.id.homeGv)).getAdapter());
        // The main screen shows the seven saved shortcuts first and puts 更多 at index 7.
        assertEquals(saved, shown.subList(0, 7));
        assertEquals("更多", shown.get(7));
    }

    @Test
    public void entriesOpenTheirScreens() {
        FunctionActivity host = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        // Each pair gives an entry id and the activity that id should start.
        Object[][] expected = {{34, HisPersonActivity.class}, {19, PioneerIndexActivity.class},
                {30, WishActivity.class}, {105, CommentActivity.class}};
        for (Object[] e : expected) {
            // The host activity is passed as the context that starts the screen.
            FunctionMenuNew.getInstall().onClick(host, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), nextStarted().getComponent().getClassName());
        }
        // a screen of another module, by its route
        FunctionMenuNew.getInstall().onClick(host, 14);
        // This screen is in another module, so it is matched by its class name string.
        assertEquals("com.sytanix.module_news.activity.NewsListActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void serviceEntriesCloseOnlyTheMenuScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entry 82 leaves MainActivity open but finishes FunctionActivity.
        FunctionMenuNew.getInstall().onClick(main, 82);
        assertFalse(main.isFinishing());
        FunctionActivity menu = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        FunctionMenuNew.getInstall().onClick(menu, 82);
        assertTrue(menu.isFinishing());
    }
}
