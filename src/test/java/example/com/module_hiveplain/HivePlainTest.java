/*
 * Drives the hive-plan screens end to end under Robolectric against seeded test tables. Each test
 * logs in, or deliberately doesn't, opens a screen by its route, then taps, types and waits until
 * the expected text is on screen. After each tap that opens a screen, next() picks up the activity
 * that tap started, so every step must follow the tap that leads to it. Tests that seed or check
 * data go through TestSupport.table, the same rows the lists show and a submit writes to. The last
 * two tests cover calls made with no login at all.
 */
package example.com.module_hiveplain;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.visit.Screens.confirmPicker;
import static com.sytanix.module.visit.Screens.fragment;
import static com.sytanix.module.visit.Screens.next;
import static com.sytanix.module.visit.Screens.pickFile;
import static com.sytanix.module.visit.Screens.route;
import static com.sytanix.module.visit.Screens.shown;
import static com.sytanix.module.visit.Screens.tap;
import static com.sytanix.module.visit.Screens.tapTree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;

import example.com.module_hiveplain.activity.AddHivePlainActivity;
import example.com.module_hiveplain.activity.MyHivePlainActivity;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.fragment.AboutMeHiveFragment;
import example.com.module_hiveplain.fragment.MySubmitHiveFragment;
import example.com.module_hiveplain.fragment.NoSubmitHiveFragment;
import example.com.module_hiveplain.source.HivePlainDataSource;
import example.com.module_hiveplain.source.darasource.RemoteHivePlainDataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hive plans: the home list, my hive plans, the admin list, plan and supply-plan details, a new plan. */
@RunWith(RobolectricTestRunner.class)
public class HivePlainTest {

    /**
     * Login has to come first: without a session the routed home screen asks to log in again
     * instead, as the last test shows.
     */
    private static Activity home(String account, String password) {
        TestSupport.login(account, password);
        return route("/hiveplain/HiveplainActivity");
    }



    @Test
    public void homeListOpensPlanDetailAndItsSupplyPlan() {
        Activity home = home("demo", "demo123");
        await(() -> shown(home).contains("党员先锋岗计划"));
        tap(home, "党员先锋岗计划");
        Activity detail = next();
        // The detail row shows the name and the address joined by two spaces, and tapping that
        // exact text opens the supply plan.
        await(() -> shown(detail).contains("王五  东城区三号"));
        assertTrue(shown(detail).contains("设立党员先锋岗"));
        tap(detail, "王五  东城区三号");
        Activity supply = next();
        await(() -> shown(supply).contains("提供活动场地"));
        // The supply plan's start is expected to be one day before now (86,400,000 ms is 24 h),
        // formatted yyyy-MM-dd. The row then reads the name, two spaces, that date, " ~ " and the
        // end.
        String from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        String s = shown(supply);
        assertTrue(s.contains("王五  " + from + " ~ ") && s.contains("东城区三号") && s.contains("场地.png"));
        // Checks the parent plan name, the notified state, the plan attachment and the name list,
        // whose entries are written between | bars.
        assertTrue(s.contains("党员先锋岗计划") && s.contains("已通知") && s.contains("计划书.pdf") && s.contains("|张三|"));
    }

    @Test
    public void myHivePlansByTabSearchAndGroup() {
        Activity home = home("demo", "demo123");
        // The demo account gets no plan-management entry; that entry is tested with the admin
        // account further down.
        assertFalse(shown(home).contains("计划管理"));
        tap(home, "我的蜂巢计划");
        Activity mine = next();
        // The first tab holds unsubmitted plans, so only the draft appears there and the published
        // plan does not.
        NoSubmitHiveFragment drafts = fragment(mine, NoSubmitHiveFragment.class);
        await(() -> shown(mine, drafts).contains("社区服务计划"));
        assertFalse(shown(mine, drafts).contains("党员先锋岗计划"));
        tap(mine, "社区服务计划");
        // A tapped draft opens the editing screen AddHivePlainActivity, read here from the
        // application's next started intent.
        Intent draft = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddHivePlainActivity.class.getName(), draft.getComponent().getClassName());

        ((ViewPager) mine.findViewById(R.id.hive_vp)).setCurrentItem(2);
        // Page index 2 is the third tab, which lists both the draft and the published plan.
        AboutMeHiveFragment all = fragment(mine, AboutMeHiveFragment.class);
        await(() -> shown(mine, all).contains("社区服务计划") && shown(mine, all).contains("党员先锋岗计划"));
        // Lets pending work settle before typing, so the search starts from the fully loaded list.
        TestSupport.awaitIdle();
        EditText search = mine.findViewById(R.id.myHiveSearchEt);
        search.setText("先锋");
        // Firing the search action filters the list down to names containing 先锋.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !shown(mine, all).contains("社区服务计划"));
        TestSupport.awaitIdle();
        // Taps the group at index 1 of the group tree.
        tapTree(mine, 1);
        // the group is queried together with the search text: no plan of that group matches "先锋"
        await(() -> !shown(mine, all).contains("党员先锋岗计划"));
        assertFalse(shown(mine, all).contains("社区服务计划"));
        TestSupport.awaitIdle();
        // Clearing the search keeps the group filter: the draft comes back, but the published plan
        // stays hidden.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shown(mine, all).contains("社区服务计划") && !shown(mine, all).contains("党员先锋岗计划"));
    }

    @Test
    public void groupTapAfterTheScreenIsRecreatedFiltersTheShownTab() {
        // Logs in without the home screen and builds the my-plans screen directly, so that it can
        // be recreated as after a configuration change.
        TestSupport.login("demo", "demo123");
        org.robolectric.android.controller.ActivityController<MyHivePlainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MyHivePlainActivity.class).setup();
        await(() -> shown(controller.get(), fragment(controller.get(), NoSubmitHiveFragment.class)).contains("社区服务计划"));
        // After recreate the old fragments belong to a destroyed activity, so the pager and the
        // fragment are taken from the new one.
        Activity mine = controller.recreate().get();
        ((ViewPager) mine.findViewById(R.id.hive_vp)).setCurrentItem(1);
        MySubmitHiveFragment published = fragment(mine, MySubmitHiveFragment.class);
        await(() -> shown(mine, published).contains("党员先锋岗计划"));
        TestSupport.awaitIdle();
        // The group tap must reach the published tab (page 1) of the recreated screen, which then
        // hides the plan.
        tapTree(mine, 1);
        await(() -> !shown(mine, published).contains("党员先锋岗计划"));
    }

    @Test
    public void adminListShowsEveryPublishedPlan() {
        Activity home = home("admin", "admin123");
        // The admin home shows a count line; the test waits for it before opening plan management.
        await(() -> shown(home).contains("共有1条"));
        tap(home, "计划管理");
        Activity admin = next();
        await(() -> shown(admin).contains("党员先锋岗计划"));
        // Both published plans are listed, while the draft seen in the earlier tests stays out.
        assertTrue(shown(admin).contains("机关志愿计划"));
        assertFalse(shown(admin).contains("社区服务计划"));
    }

    @Test
    public void planWithoutDatesIsListedWithoutTimes() {
        // Copies the first seeded plan into a new map so the original row is left unchanged, then
        // gives the copy its own Id and name.
        Map<String, Object> plan = new java.util.HashMap<>(TestSupport.table("hiveplans").get(0));
        plan.put("Id", 99);
        plan.put("Name", "无日期计划");
        // With StartDate and EndDate gone, the list must still render the row; the test passes
        // once the name shows.
        plan.remove("StartDate");
        plan.remove("EndDate");
        TestSupport.table("hiveplans").add(plan);
        Activity home = home("admin", "admin123");
        tap(home, "计划管理");
        Activity admin = next();
        await(() -> shown(admin).contains("无日期计划"));
    }

    @Test
    public void newHivePlanIsPublishedWithItsAttachment() throws Exception {
        // The attachment is picked with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = home("demo", "demo123");
        tap(home, "发布蜂巢计划");
        Activity add = next();
        // Submitting an empty form must stop at the name check and show its toast.
        add.findViewById(R.id.addPlainSubmitTv).performClick();
        assertTrue(ShadowToast.showedToast("请输入计划名称"));
        ((TextView) add.findViewById(R.id.addPlainNameEt)).setText("邻里互助计划");
        add.findViewById(R.id.addPlainStartTv).performClick();
        // Each picker is confirmed with the value it opens on.
        confirmPicker();
        add.findViewById(R.id.addPlainEndTv).performClick();
        confirmPicker();
        // Turns on the SMS notice, which the stored row records as I_SMS 1.
        tap(add, "短信通知");
        add.findViewById(R.id.addPlainUploadTv).performClick();
        pickFile(add, "help.xls");
        await(() -> shown(add).contains("help.xls"));
        add.findViewById(R.id.addPlainSubmitTv).performClick();
        await(() -> ShadowToast.showedToast("提交成功"));
        List<Map<String, Object>> plans = TestSupport.table("hiveplans");
        // The new plan is the last row of the table.
        Map<String, Object> stored = plans.get(plans.size() - 1);
        assertEquals("邻里互助计划", stored.get("Name"));
        // The table holds numbers as Long, so the expected values are 1L; the user name 张三 is the
        // demo account's.
        assertEquals(1L, stored.get("Status"));
        assertEquals(1L, stored.get("I_SMS"));
        assertEquals("张三", stored.get("UserName"));
        assertTrue(String.valueOf(((Map<?, ?>) ((List<?>) stored.get("AttachList")).get(0)).get("Url")).endsWith("help.xls"));
    }

    @Test
    public void planListWithoutLoginEndsAsNotAvailable() {
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] failed = {false};
        // Called with no session, the remote source has to end in onDataNotAvailable; the loaded
        // callback is left empty.
        new RemoteHivePlainDataSource().getHivePlainList("", "", 3, 1, 10, new HivePlainDataSource.LoadHivePlainCallback() {
            @Override
            public void onHivePlainLoaded(List<HivePlainBean> list) {
            }

            @Override
            public void onDataNotAvailable() {
                failed[0] = true;
            }
        });
        await(() -> failed[0]);
    }

    @Test
    public void withoutLoginTheHomeAsksToLogIn() {
        // Routing to the home screen without logging in first must show an alert asking the user
        // to log in again.
        route("/hiveplain/HiveplainActivity");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shown(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
    }
}
