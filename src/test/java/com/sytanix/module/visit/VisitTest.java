/*
 * Walks through the visit screens as a user would, using the Screens helpers to route, read the
 * shown texts and tap them. Each test checks both the screens and the rows TestSupport exposes
 * from its backing tables. Most tests log in as demo or admin, open the visit home by route and
 * follow one flow: filtering my visits, a visit's detail and ledgers, creating or editing a
 * ledger, searching ledgers as admin, or publishing and continuing a plan. Loads finish
 * asynchronously, so each check on new content polls with await, and awaitIdle runs before any
 * step that would race a pending load. Tests without a login cover the refusal paths.
 */
package com.sytanix.module.visit;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.visit.activity.AddVisitPlainActivity;
import com.sytanix.module.visit.activity.LedgeDetailActivity;
import com.sytanix.module.visit.activity.LedgerRegistrationActivity;
import com.sytanix.module.visit.activity.MyInterViewActivity;
import com.sytanix.module.visit.fragment.MySubmitFragment;
import com.sytanix.module.visit.fragment.NoSubmitFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Visits: the related list, my visits, detail and ledgers, ledger admin, new and continued visit plans. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    /**
     * Runs before each test so that flows picking or storing a file see external storage reported
     * as mounted.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Sets the text directly, bypassing key events and pickers; it accepts any TextView, so a date
     * label can be filled without opening the picker.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Polls until a toast with exactly this text has been shown during the test.
     */
    private static void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    /**
     * TestSupport.table returns the named table's rows in order, and the last one is taken as the
     * row a submit has just added; an empty table throws IndexOutOfBoundsException.
     */
    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = TestSupport.table(table);
        return rows.get(rows.size() - 1);
    }


    /** demo opens the visit home by route and taps the first visit of the related list. */
    private static Activity openDetail() {
        TestSupport.login("demo", "demo123");
        Activity visit = route("/visit/VisitActivity");
        // Waits for the related list before tapping its first visit, then waits again for the
        // detail's people.
        await(() -> shown(visit).contains("走访困难群众"));
        tap(visit, "走访困难群众");
        Activity detail = next();
        await(() -> shown(detail).contains("王阿姨"));
        // Lets the detail's remaining loads settle so the caller's reads and clicks do not race
        // them.
        TestSupport.awaitIdle();
        return detail;
    }

    @Test
    public void relatedListThenMyVisitsBySearchAndGroup() {
        TestSupport.login("demo", "demo123");
        Activity visit = route("/visit/VisitActivity");
        await(() -> shown(visit).contains("慰问老党员"));
        // shown adds a '|' after every text, so this trailing pipe matches a whole text view
        // rather than a longer title that contains it.
        assertTrue(shown(visit).contains("走访困难群众|") && shown(visit).contains("已提交(2)"));
        // demo's home has no ledger-admin entry; the admin test below taps it.
        assertFalse(shown(visit).contains("台账管理"));
        tap(visit, "我的走访");
        Activity my = next();
        NoSubmitFragment drafts = fragment(my, NoSubmitFragment.class);
        await(() -> shown(my, drafts).contains("节前走访草稿"));
        assertTrue(shown(my, drafts).contains("社区走访草稿"));

        // Waiting for idle first keeps the initial load from landing after the search and
        // overwriting the filtered result.
        TestSupport.awaitIdle();
        EditText search = my.findViewById(R.id.myInterSearchEt);
        search.setText("社区");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !shown(my, drafts).contains("节前走访草稿"));
        TestSupport.awaitIdle();
        assertTrue(shown(my, drafts).contains("社区走访草稿"));

        // Row 1 of the side tree selects a group.
        tapTree(my, 1);
        // the group is queried together with the search text: no draft of that group matches "社区"
        await(() -> !shown(my, drafts).contains("社区走访草稿"));
        assertFalse(shown(my, drafts).contains("节前走访草稿"));
        TestSupport.awaitIdle();
        // Clearing the search while the group stays selected brings back only that group's draft,
        // which shows the group filter persisted.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shown(my, drafts).contains("节前走访草稿"));
        assertFalse(shown(my, drafts).contains("社区走访草稿"));
    }

    @Test
    public void detailShowsPlanAndLedgersOpensOneAndDeletesIt() {
        Activity detail = openDetail();
        String s = shown(detail);
        assertTrue(s.contains("2人") && s.contains("王五") && s.contains("走访方案.doc") && s.contains("了解困难群众生活情况"));
        assertTrue(s.contains("走访方式:定点接访 上门走访"));
        tap(detail, "李大爷");
        Activity ledge = next();
        await(() -> shown(ledge).contains("住房漏雨"));
        // The expected contact date is now minus 2 × 86,400,000 ms, that is 172,800,000 ms,
        // formatted as yyyy-MM-dd.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86_400_000L));
        s = shown(ledge);
        // Pipes on both sides require a text view holding exactly the person's name.
        assertTrue(s.contains("|李大爷|") && s.contains("定点接访 上门走访") && s.contains("记录人:张三"));
        assertTrue(s.contains("联系日期:" + day) && s.contains("现场.png") && s.contains("老党员  其他"));

        LinearLayout ledgers = detail.findViewById(R.id.ledgerdLat);
        // Deletes the first ledger row through its delete button, then confirms with the dialog's
        // yes button.
        ledgers.getChildAt(0).findViewById(R.id.delTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        awaitToast("删除成功");
        // The ledger list drops to one row and the deleted person is gone, while the records table
        // is left with two rows.
        assertEquals(1, ledgers.getChildCount());
        assertFalse(shown(detail).contains("李大爷"));
        assertEquals(2, TestSupport.table("records").size());
    }

    /** Fills the new-ledger form of the visit detail: 赵六, two categories, one way, today's dates. */
    private static Activity newLedger(Activity detail) {
        // Submitting the empty form first proves it is rejected with the name prompt.
        detail.findViewById(R.id.interviewLedgerIv).performClick();
        Activity reg = next();
        reg.findViewById(R.id.submitLedgeRat).performClick();
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        type(reg, R.id.ledgeRegNameEt, "赵六");
        type(reg, R.id.ledgeRegAgeEt, "40");
        type(reg, R.id.ledgeRegOccupationeEt, "教师");
        type(reg, R.id.ledgeRegPhoneEt, "13700000000");
        type(reg, R.id.interviewRemarkEt, "孩子上学远");
        type(reg, R.id.situationEt, "协调校车");
        type(reg, R.id.interViewRecordEt, "入户");
        // Lays the form out so the ListView has child views; before a layout getChildAt returns
        // null.
        shown(reg);
        ListView grids = reg.findViewById(R.id.ledgerLv);
        GridView categories = grids.getChildAt(0).findViewById(R.id.ledgeItemGv);
        // Positions 1 and 3 of the first grid become the two categories, stored comma-joined.
        // Position 2 of the second grid is the single way, which the submit test expects stored as
        // type id 3.
        categories.getChildAt(1).performClick();
        categories.getChildAt(3).performClick();
        ((GridView) grids.getChildAt(1).findViewById(R.id.ledgeItemGv)).getChildAt(2).performClick();
        // Each date row opens the picker, and confirmPicker accepts its current time.
        reg.findViewById(R.id.contactStartDateLat).performClick();
        confirmPicker();
        reg.findViewById(R.id.contactEndDateLat).performClick();
        confirmPicker();
        return reg;
    }

    @Test
    public void newLedgerSendsTheChosenCategoriesWaysAndAttachment() throws Exception {
        Activity reg = newLedger(openDetail());
        reg.findViewById(R.id.ledgeUploadFileIv).performClick();
        // pickFile writes a 2048-byte file to the cache dir and returns it as the chooser's OK
        // result; the file name appears on the form only once the upload has been accepted.
        pickFile(reg, "list.xls");
        await(() -> shown(reg).contains("list.xls"));

        reg.findViewById(R.id.submitLedgeRat).performClick();
        awaitToast("创建成功");
        // A successful create finishes the form.
        assertTrue(reg.isFinishing());
        Map<String, Object> stored = last("records");
        assertEquals("赵六", stored.get("PersonnelName"));
        assertEquals("鳏寡孤独老人,老党员", stored.get("PersonnelType"));
        assertEquals(Arrays.asList(3L), stored.get("InterviewTypeList"));
        assertEquals(1L, stored.get("InterviewId"));
        // The stored URL comes from the upload: it starts with "Upload/" and ends with the picked
        // name.
        String url = (String) ((Map<?, ?>) ((List<?>) stored.get("AttachList")).get(0)).get("Url");
        assertTrue(url, url.startsWith("Upload/") && url.endsWith("list.xls"));
    }

    @Test
    public void refusedUploadAddsNoAttachment() throws Exception {
        // not logged in: the upload is answered with Type 401 and no Data
        Activity reg = Robolectric.buildActivity(LedgerRegistrationActivity.class).setup().get();
        reg.findViewById(R.id.ledgeUploadFileIv).performClick();
        pickFile(reg, "note.doc");
        // Waits for the refused upload to be handled, then checks the file was never listed.
        TestSupport.awaitIdle();
        assertFalse(shown(reg).contains("note.doc"));
    }

    @Test
    public void ledgerSavedWithoutAttachmentOpensAndLoadsForEditing() {
        Activity reg = newLedger(openDetail());
        reg.findViewById(R.id.submitLedgeRat).performClick();
        awaitToast("创建成功");

        // A new detail screen reloads the ledgers with the created one third, which is why the
        // edit button is taken from child 2.
        Activity detail = openDetail();
        await(() -> shown(detail).contains("赵六"));
        tap(detail, "赵六");
        Activity ledge = next();
        await(() -> shown(ledge).contains("协调校车"));
        ((LinearLayout) detail.findViewById(R.id.ledgerdLat)).getChildAt(2).findViewById(R.id.editTv).performClick();
        Activity edit = next();
        // The edit form loads the stored ledger asynchronously, hence the wait on the name field.
        await(() -> "赵六".equals(((TextView) edit.findViewById(R.id.ledgeRegNameEt)).getText().toString()));
    }

    @Test
    public void editedLedgerKeepsItsCategoriesAndAttachmentUrl() {
        Activity detail = openDetail();
        ((LinearLayout) detail.findViewById(R.id.ledgerdLat)).getChildAt(0).findViewById(R.id.editTv).performClick();
        Activity reg = next();
        await(() -> "李大爷".equals(((TextView) reg.findViewById(R.id.ledgeRegNameEt)).getText().toString()));
        // Only the age changes, so the save must send the untouched categories, ways and
        // attachment back unchanged.
        type(reg, R.id.ledgeRegAgeEt, "73");
        reg.findViewById(R.id.submitLedgeRat).performClick();
        awaitToast("修改成功");
        // The edited ledger stays the first row, updated in place; its age is compared as a Long
        // because the table returns numbers that way.
        Map<String, Object> stored = TestSupport.table("records").get(0);
        assertEquals(73L, stored.get("Age"));
        assertEquals("老党员,其他", stored.get("PersonnelType"));
        assertEquals("1,3", stored.get("InterviewType"));
        assertEquals("Upload/visit-photo.png", ((Map<?, ?>) ((List<?>) stored.get("AttachList")).get(0)).get("Url"));
    }

    @Test
    public void adminFindsLedgersByNameAndGroup() {
        TestSupport.login("admin", "admin123");
        Activity visit = route("/visit/VisitActivity");
        // The count label appears once the related list has loaded.
        await(() -> shown(visit).contains("共有2条"));
        tap(visit, "台账管理");
        Activity admin = next();
        await(() -> shown(admin).contains("陈师傅"));
        assertTrue(shown(admin).contains("李大爷") && shown(admin).contains("王阿姨"));
        TestSupport.awaitIdle();
        EditText search = admin.findViewById(R.id.icet_search);
        search.setText("王");
        // The filter is applied on the editor's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !shown(admin).contains("陈师傅"));
        TestSupport.awaitIdle();
        assertTrue(shown(admin).contains("王阿姨"));
        // Clearing the text without a search action still brings back every ledger, so an empty
        // box resets the filter on its own.
        search.setText("");
        await(() -> shown(admin).contains("陈师傅"));
        TestSupport.awaitIdle();
        // Group row 1 removes one person. The remaining row opens the ledger detail with LEDGE_ID
        // 3, while a missing extra would read as the default 0.
        tapTree(admin, 1);
        await(() -> !shown(admin).contains("李大爷"));
        TestSupport.awaitIdle();
        tap(admin, "陈师傅");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LedgeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("LEDGE_ID", 0));
    }

    @Test
    public void newVisitPlanWithPeopleAndAttachmentIsPublished() throws Exception {
        TestSupport.login("demo", "demo123");
        Activity visit = route("/visit/VisitActivity");
        tap(visit, "走访计划");
        Activity add = next();
        // The people list must be loaded before names can be tapped.
        await(() -> shown(add).contains("王五"));
        add.findViewById(R.id.addPlainSubmitTv).performClick();
        assertTrue(ShadowToast.showedToast("请输入走访标题"));
        type(add, R.id.addPlainNameEt, "新春走访");
        type(add, R.id.addPlainContentEt, "走访慰问");
        add.findViewById(R.id.addPlainStartTv).performClick();
        confirmPicker();
        add.findViewById(R.id.addPlainEndTv).performClick();
        confirmPicker();
        // The two names are checked in tap order, so the stored list holds the second at index 1
        // and the count is 2.
        tap(add, "张三");
        tap(add, "王五");
        add.findViewById(R.id.addPlainUploadTv).performClick();
        pickFile(add, "plan.doc");
        await(() -> shown(add).contains("plan.doc"));
        add.findViewById(R.id.addPlainSubmitTv).performClick();
        awaitToast("提交成功");
        Map<String, Object> stored = last("interviews");
        assertEquals("新春走访", stored.get("Title"));
        assertEquals(1L, stored.get("Status"));
        assertEquals(2L, stored.get("InterviewCount"));
        assertEquals("王五", ((Map<?, ?>) ((List<?>) stored.get("UserNamedList")).get(1)).get("UserName"));
        assertTrue(String.valueOf(((Map<?, ?>) ((List<?>) stored.get("AttachList")).get(0)).get("Url")).startsWith("Upload/"));
    }

    @Test
    public void startedVisitIsContinuedFromMyPublishedList() {
        TestSupport.login("demo", "demo123");
        MyInterViewActivity my = Robolectric.buildActivity(MyInterViewActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) my.findViewById(R.id.tab_find_fragment_find_fragment)).setCurrentItem(1);
        MySubmitFragment mine = fragment(my, MySubmitFragment.class);
        await(() -> shown(my, mine).contains("走访困难群众"));
        tap(my, "走访困难群众");
        Activity detail = next();
        // For a started visit the detail hides the new-ledger button and offers continue instead.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.interviewLedgerIv).getVisibility());
        detail.findViewById(R.id.interviewContinueIv).performClick();
        AddVisitPlainActivity add = (AddVisitPlainActivity) next();
        // Continuing prefills the title and checks both earlier contacts.
        await(() -> ((ListView) add.findViewById(R.id.addPlainContactLv)).getCheckedItemCount() == 2);
        assertEquals("走访困难群众", ((TextView) add.findViewById(R.id.addPlainNameEt)).getText().toString());
        // Save stores status 2, where submit stored 1, and adds a row: the refused-plan test finds
        // four rows when nothing is added, so five here means one was appended.
        add.findViewById(R.id.addPlainSaveTv).performClick();
        awaitToast("提交成功");
        assertEquals("走访困难群众", last("interviews").get("Title"));
        assertEquals(2L, last("interviews").get("Status"));
        assertEquals(5, TestSupport.table("interviews").size());
    }

    @Test
    public void withoutLoginTheVisitHomeAsksToLogIn() {
        route("/visit/VisitActivity");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's message is read through the views of its window.
        assertTrue(shown(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
    }

    @Test
    public void refusedVisitPlanReportsFailure() {
        // No login: the title and both times are typed straight into their views so the form can
        // be sent, and the request is refused.
        AddVisitPlainActivity add = Robolectric.buildActivity(AddVisitPlainActivity.class).setup().get();
        type(add, R.id.addPlainNameEt, "新春走访");
        type(add, R.id.addPlainStartTv, "2030-01-01 09:00:00");
        type(add, R.id.addPlainEndTv, "2030-01-01 18:00:00");
        add.findViewById(R.id.addPlainSubmitTv).performClick();
        awaitToast("提交失败");
        // No row is added by the refused plan, so the table keeps its four rows.
        assertEquals(4, TestSupport.table("interviews").size());
    }
}
