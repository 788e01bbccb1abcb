/*
 * Starts MainActivity under Robolectric and checks three things: what the home tab shows once its
 * network data arrives, that a guest tapping the Me tab is sent to login, and the two-press back
 * exit.
 */
package com.sytanix.heyuandangjian;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.main.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app starts as Android starts it: JyzxApplication, then the launcher with the home tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Collects the texts of every view under the window's decor view, so a text anywhere on screen
     * counts.
     */
    private static List<String> screen(MainActivity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeTabShowsBannerArticlesCoursesNoticesAndActivities() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until banner, activity and course texts have appeared, because these arrive
        // asynchronously after setup.
        await(() -> screen(activity).contains("乡村振兴专题") && screen(activity).contains("社区志愿服务日")
                && screen(activity).contains("初心课堂：从党史中汲取力量"));
        // Lets the remaining queued work finish so the later assertions see a settled screen.
        TestSupport.awaitIdle();
        List<String> shown = screen(activity);
        assertTrue(shown.contains("学习贯彻党的二十大精神"));
        assertTrue(shown.contains("关于开展主题党日活动的通知"));
        assertTrue(shown.contains("新闻通知"));
        assertTrue(shown.contains("更多"));
        // This test logs no one in, and the points field is expected to read 0.0.
        assertEquals("0.0", ((TextView) activity.findViewById(com.sytanix.module.home.R.id.home_pointsTv)).getText().toString());
        assertTrue(activity.findViewById(R.id.main_home_btn).isSelected());
    }

    @Test
    public void guestTappingMeTabIsSentToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_my_btn).performClick();
        // The tap should start LoginActivity rather than switch tabs, with login_callback set to
        // true.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("login_callback", false));
        // The home tab stays selected because the Me tab was not opened.
        assertTrue(activity.findViewById(R.id.main_home_btn).isSelected());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and leaves the activity running. The second
        // press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
