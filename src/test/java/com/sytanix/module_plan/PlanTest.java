/*
 * Drives the plan module under Robolectric. Two tests open the plan list screen: one goes through
 * its router path and the other builds MyPlanActivity directly. They check that typed search text,
 * clearing it, the tree filter and the second tab each change what the fragments list. The other
 * tests call the plan presenters directly with views made by view(). Each call a presenter makes
 * on such a view lands in the shared told map, so a test awaits a success or error method name
 * there and then reads the stored rows through TestSupport.table. The last test skips login and
 * expects the server's message and an unchanged task table.
 */
package com.sytanix.module_plan;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.visit.Screens.fragment;
import static com.sytanix.module.visit.Screens.route;
import static com.sytanix.module.visit.Screens.shown;
import static com.sytanix.module.visit.Screens.tap;
import static com.sytanix.module.visit.Screens.tapTree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.activity.MyPlanActivity;
import com.sytanix.module_plan.contract.*;
import com.sytanix.module_plan.fragment.PlanMyReleaseFragment;
import com.sytanix.module_plan.fragment.PlanNoSubmitFragment;
import com.sytanix.module_plan.persenter.*;
import com.sytanix.module_plan.view.tabindicator.EasyIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My plans (the routed screen and its twin) and the plan presenters, on the task-plan endpoints. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /** What the presenters told the view: method name to its first argument (or "" for none). */
    private final Map<String, Object> told = new ConcurrentHashMap<>();

    /**
     * Implements any view interface with a dynamic proxy that records each call in told and
     * returns null. This lets a presenter run with no screen. A method with a primitive return
     * type would throw on that null, so the proxy only fits void callbacks.
     */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only the first argument is kept, and a later call to the same method replaces the
            // earlier entry. A call with no arguments or a null first argument is stored as ""
            // because ConcurrentHashMap rejects null values.
            told.put(method.getName(), args == null || args[0] == null ? "" : args[0]);
            return null;
        }));
    }



    @Test
    public void myPlansByRouteFollowTabsSearchAndGroup() {
        TestSupport.login("demo", "demo123");
        // Opens the screen through its router path; the second test builds the same class
        // directly.
        Activity plans = route("/plan/MyPlanActivity");
        PlanNoSubmitFragment drafts = fragment(plans, PlanNoSubmitFragment.class);
        // Both seeded plans must be listed before any filtering, so the later disappearance can
        // only come from the filter.
        await(() -> shown(plans, drafts).contains("防疫排查计划"));
        assertTrue(shown(plans, drafts).contains("防汛值守计划"));
        EditText search = plans.findViewById(R.id.edt_search);
        // No search action is fired here. The other plan must still vanish, so this screen filters
        // as the text changes.
        search.setText("防汛");
        await(() -> !shown(plans, drafts).contains("防疫排查计划"));
        // Clearing the search has to bring the hidden plan back, which shows the list reloads
        // without the filter.
        plans.findViewById(R.id.img_del).performClick();
        await(() -> shown(plans, drafts).contains("防疫排查计划"));
        TestSupport.awaitIdle();
        // After the tree entry at index 1 is tapped, "防汛值守计划" must drop out of the draft list.
        tapTree(plans, 1);
        await(() -> !shown(plans, drafts).contains("防汛值守计划"));

        // The tab is picked by its label. The indicator then reporting index 1 ties that label to
        // the second tab.
        tap(plans, "我发布的");
        PlanMyReleaseFragment mine = fragment(plans, PlanMyReleaseFragment.class);
        // The release list must hold "党建督查任务" and not "文明城市创建", so it shows a subset of the tasks
        // rather than all of them.
        await(() -> shown(plans, mine).contains("党建督查任务") && !shown(plans, mine).contains("文明城市创建"));
        assertEquals(1, ((EasyIndicator) plans.findViewById(R.id.indicator)).getCurrentIndex());
    }

    @Test
    public void twinScreenSearchesOnTheSearchKey() {
        TestSupport.login("demo", "demo123");
        // setup() runs the activity through create, start and resume, so the fragments exist
        // before fragment() looks them up.
        MyPlanActivity plans = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
        PlanNoSubmitFragment drafts = fragment(plans, PlanNoSubmitFragment.class);
        await(() -> shown(plans, drafts).contains("防汛值守计划"));
        EditText search = plans.findViewById(R.id.edt_search);
        search.setText("防疫");
        // Here the filter runs only when the IME search action fires, unlike the routed screen,
        // which filters while typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !shown(plans, drafts).contains("防汛值守计划"));
        assertTrue(shown(plans, drafts).contains("防疫排查计划"));
    }

    @Test
    public void presentersPublishAndEditPlansAndSupplements() throws Exception {
        TestSupport.login("demo", "demo123");
        // The four presenters run without waiting for each other. The single await on all four
        // success names lets them finish in any order.
        new MyPlanReleserPresenter(view(MyPlanReleserContract.View.class))
                .getMyPlanReleser(new JSONObject().put("Name", "秋收帮扶计划").put("Status", 1));
        new ModifyPlanPresenter(view(ModifyPlanContract.View.class))
                .getMyPlanSuppleReleser(new JSONObject().put("Id", 1).put("Name", "防汛值守计划（修订）"));
        new MyPlanSuppleReleserPresenter(view(MyPlanSuppleReleserContract.View.class))
                .getMyPlanSuppleReleser(new JSONObject().put("TaskId", 2).put("Name", "补充宣传").put("Content", "张贴海报"));
        new ModifySupplementPlanPresenter(view(ModifySupplementPlanContract.View.class))
                .getModifySupplementPlan(new JSONObject().put("Id", 1).put("Content", "周末增派三名志愿者"));
        await(() -> told.keySet().containsAll(List.of("getMyPlanReleserSuccess", "getModifyPlanSuccess",
                "getMyPlanSuppleReleserSuccess", "getModifySupplementPlanSuccess")));
        // The table held four rows before this test, as the no-login test asserts, so index 4 is
        // the newly published task. Its UserId of "1001" is not in the request JSON and so comes
        // from the session.
        List<Map<String, Object>> tasks = TestSupport.table("tasks");
        assertEquals("秋收帮扶计划", tasks.get(4).get("Name"));
        assertEquals("1001", tasks.get(4).get("UserId"));
        // The request with Id 1 changed row 0, so in the seeded table a row's Id is its index plus
        // one.
        assertEquals("防汛值守计划（修订）", tasks.get(0).get("Name"));
        List<Map<String, Object>> supplies = TestSupport.table("supplyplans");
        // Index 1 is the new supplement. Its UserName was not sent either and comes from the
        // logged-in account.
        assertEquals("张三", supplies.get(1).get("UserName"));
        assertEquals("周末增派三名志愿者", supplies.get(0).get("Content"));
    }

    @Test
    public void presentersListManagedPlansAndSupplements() {
        TestSupport.login("demo", "demo123");
        // Only the third of the five string arguments is non-empty. The checks below expect
        // exactly one plan back.
        new ManageListPersenter(view(ManageListContract.View.class)).getManageList("", "", "督查", "", "1");
        new MyPlanSuplleListPresenter(view(MyPlanSuplleListContract.View.class)).getMyPlanSuplleList("", "2", "1");
        await(() -> told.containsKey("getManageListSuccess") && told.containsKey("getMyPlanSuplleListSuccess"));
        // The proxy kept the first argument of the success call, which here is the list itself.
        List<?> managed = (List<?>) told.get("getManageListSuccess");
        assertEquals(1, managed.size());
        assertEquals("党建督查任务", ((com.sytanix.module_plan.bean.PlanDataListInfo) managed.get(0)).getName());
        assertEquals("增派志愿者", ((com.sytanix.module_plan.bean.SupplementListInfo)
                ((List<?>) told.get("getMyPlanSuplleListSuccess")).get(0)).getName());
    }

    @Test
    public void presenterUploadsAnAttachment() throws Exception {
        TestSupport.login("demo", "demo123");
        // The file is 4096 zero bytes, and 4096 / 1024 = 4.0, which is why the size comes back as
        // "4.0KB".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        new MyPlanReleserPresenter(view(MyPlanReleserContract.View.class)).UpLoadFile(file, "Task");
        await(() -> told.containsKey("getUpLoadFileSuccess"));
        Enclosure enclosure = (Enclosure) told.get("getUpLoadFileSuccess");
        assertEquals("plan.pdf", enclosure.getFileName());
        // The URL returned for the stored file must start with "Upload/".
        assertTrue(enclosure.getFileUrl().startsWith("Upload/"));
        assertEquals("4.0KB", enclosure.getFileSize());
    }

    @Test
    public void withoutLoginThePresenterReportsTheServerMessage() throws Exception {
        // There is no login, so the presenter passes the server's message through OnError
        // unchanged. The task table stays at four rows.
        new MyPlanReleserPresenter(view(MyPlanReleserContract.View.class))
                .getMyPlanReleser(new JSONObject().put("Name", "秋收帮扶计划"));
        await(() -> told.containsKey("OnError"));
        assertEquals("登录已失效，请重新登录", told.get("OnError"));
        assertEquals(4, TestSupport.table("tasks").size());
    }
}
