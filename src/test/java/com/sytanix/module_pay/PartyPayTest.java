/*
 * Exercises the party-fee screens under Robolectric: the fee list activity with unpaid, paid and
 * collected tabs plus a shared search box, and the fee detail activity opened by id with a
 * pay-for-others flag. The list helpers come from OrganizeTest, while tab resolves each tab's
 * PayListView through the fragment manager, so it still works after recreate. Detail tests check
 * the shown fields, the offline and online choice, the payment popup and picking others from the
 * contacts screen. Tests that expect data log in first; the logged-out tests expect the login
 * dialog or no popup at all.
 */
package com.sytanix.module_pay;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.organize.OrganizeTest.count;
import static com.sytanix.module.organize.OrganizeTest.next;
import static com.sytanix.module.organize.OrganizeTest.open;
import static com.sytanix.module.organize.OrganizeTest.row;
import static com.sytanix.module.organize.OrganizeTest.rv;
import static com.sytanix.module.organize.OrganizeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.activity.NoticePeopleActivity;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_pay.activity.AddAndDetailActivity;
import com.sytanix.module_pay.activity.MyPartyPayActivity;
import com.sytanix.module_pay.wiget.PayListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Party fees: the three tabs with search, the fee detail with records, the pay choice and paying for others. */
@RunWith(RobolectricTestRunner.class)
public class PartyPayTest {

    /**
     * Looks the fragment up by the tag form "android:switcher:<pager id>:<position>" that a
     * FragmentPagerAdapter gives its fragments, so it must already be attached; tabs 1 and 2 are
     * read only after their tab is selected.
     */
    private static PayListView tab(MyPartyPayActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_find_fragment + ":" + position)
                .getView().findViewById(R.id.payLv);
    }

    /**
     * PAY_ID picks the fee and PAY_FOR_FLAG says whether paying for others is offered; in these
     * tests fee 1 has a fixed amount and fee 2 takes an entered one.
     */
    private static AddAndDetailActivity detail(int id, boolean payFor) {
        return Robolectric.buildActivity(AddAndDetailActivity.class,
                new Intent().putExtra("PAY_ID", id).putExtra("PAY_FOR_FLAG", payFor)).setup().get();
    }

    @Test
    public void recreatedScreenStillListsAndSearchesTheUnpaidFees() {
        TestSupport.login("demo", "demo123");
        org.robolectric.android.controller.ActivityController<MyPartyPayActivity> controller =
                Robolectric.buildActivity(MyPartyPayActivity.class).setup();
        // Two unpaid fees before and after recreate, and the search then narrows the rebuilt list
        // to the one matching fee.
        await(() -> count(rv(tab(controller.get(), 0))) == 2);
        MyPartyPayActivity activity = controller.recreate().get();
        RecyclerView unpaid = rv(tab(activity, 0));
        await(() -> count(unpaid) == 2);
        TestSupport.awaitIdle();
        EditText search = activity.findViewById(R.id.paySearchEt);
        search.setText("特殊");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(unpaid) == 1);
    }

    @Test
    public void unpaidTabSearchesAndKeepsTheSearchOnRefresh() {
        TestSupport.login("demo", "demo123");
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        MyPartyPayActivity activity = open(MyPartyPayActivity.class, next());
        RecyclerView unpaid = rv(tab(activity, 0));
        await(() -> count(unpaid) == 2);
        // The first unpaid row shows title, amount without a currency sign and a month range; its
        // sub label is hidden while the second row's is shown.
        View first = row(unpaid, 0);
        assertEquals("2024年上半年党费", text(first, R.id.payTitleTv));
        assertEquals("60.5", text(first, R.id.payMoneyTv));
        assertEquals("2024年01月 - 2024年06月", text(first, R.id.payTimeTv));
        assertEquals(View.GONE, first.findViewById(R.id.paySubTv).getVisibility());
        assertEquals(View.VISIBLE, row(unpaid, 1).findViewById(R.id.paySubTv).getVisibility());

        TestSupport.awaitIdle();
        EditText search = activity.findViewById(R.id.paySearchEt);
        search.setText("特殊");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(unpaid) == 1);
        TestSupport.awaitIdle();
        ((RecyclerArrayAdapter<?>) unpaid.getAdapter()).clear();
        tab(activity, 0).onRefresh();
        await(() -> count(unpaid) > 0);
        assertEquals(1, count(unpaid));
        assertEquals("抗洪救灾特殊党费", text(row(unpaid, 0), R.id.payTitleTv));

        ((TabLayout) activity.findViewById(R.id.tab_fragment_title)).getTabAt(1).select();
        RecyclerView paid = rv(tab(activity, 1));
        await(() -> count(paid) == 1);
        assertEquals("2023年下半年党费", text(row(paid, 0), R.id.payTitleTv));
        // The paid row's button opens the detail for fee 3; getBooleanExtra defaults to true here,
        // so assertFalse proves the flag was sent as false rather than left out.
        row(paid, 0).findViewById(R.id.payImmediatelyTv).performClick();
        Intent open = next();
        assertEquals(3, open.getIntExtra("PAY_ID", 0));
        assertFalse(open.getBooleanExtra("PAY_FOR_FLAG", true));
    }

    @Test
    public void collectedTabOpensTheRecordsOfAnItem() {
        TestSupport.login("demo", "demo123");
        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
        MyPartyPayActivity activity = open(MyPartyPayActivity.class, next());
        ((TabLayout) activity.findViewById(R.id.tab_fragment_title)).getTabAt(2).select();
        RecyclerView collected = rv(tab(activity, 2));
        await(() -> count(collected) == 1);
        View item = row(collected, 0);
        // Collected rows hide the pay button block, and tapping the row opens the detail with its
        // two payment records.
        assertEquals(View.GONE, item.findViewById(R.id.payBtnRat).getVisibility());
        item.findViewById(R.id.payItemRat).performClick();

        AddAndDetailActivity detail = open(AddAndDetailActivity.class, next());
        ViewGroup records = detail.findViewById(R.id.payItemListLat);
        await(() -> records.getChildCount() == 2);
        // Record numbers are zero-padded to two digits, so the first reads 01; the pick-people
        // block stays hidden for this fee.
        assertEquals("01", text(records.getChildAt(0), R.id.payItemNumTv));
        assertEquals("姓    名:王五", text(records.getChildAt(0), R.id.payItemUserNameTv));
        assertEquals("付款时间:2024年03月16日", text(records.getChildAt(1), R.id.payItemTimeTv));
        assertEquals(View.GONE, detail.findViewById(R.id.selectPeopleLat).getVisibility());
    }

    @Test
    public void fixedFeeShowsItsDetailAndThePopupOnlyChoosesAMethod() {
        TestSupport.login("demo", "demo123");
        AddAndDetailActivity detail = detail(1, false);
        View root = detail.getWindow().getDecorView();
        await(() -> text(root, R.id.detailTitTv).equals("2024年上半年党费"));
        // The detail puts a currency sign and a space before the amount and shows full day dates,
        // unlike the list row.
        assertEquals("￥ 60.5", text(root, R.id.detailMonetTv));
        assertEquals("党费", text(root, R.id.detailMoneyTypeTv));
        assertEquals("2024年01月01日 - 2024年06月30日", text(root, R.id.detailTimeTv));
        assertEquals(View.GONE, detail.findViewById(R.id.detailLat).getVisibility());
        ViewGroup attachments = detail.findViewById(R.id.attachImgLat);
        assertEquals(1, attachments.getChildCount());
        // The single attachment opens in an outside viewer through an ACTION_VIEW intent carrying
        // its address.
        attachments.getChildAt(0).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.partyfee.example/Upload/pay-notice.png", view.getDataString());

        // Choosing offline payment hides the pay button and shows the flag text; choosing online
        // brings the button back for the popup below.
        detail.findViewById(R.id.selectOnlineFalseLat).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.subPayBtn).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.PayFlagTv).getVisibility());
        detail.findViewById(R.id.selectOnlineTrueLat).performClick();
        detail.findViewById(R.id.subPayBtn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertEquals("￥ 60.5", text(sheet, R.id.moneyPopTv));
        // Picking one method shows its tick and hides the other's.
        sheet.findViewById(R.id.zfbRat).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.zfbIv).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.wxIv).getVisibility());
        sheet.findViewById(R.id.closePopIv).performClick();
        assertFalse(popup.isShowing());
        // Opening and closing the popup writes no payment record: the table keeps its two rows.
        assertEquals(2, TestSupport.table("payrecords").size());
    }

    @Test
    public void payTappedWhenTheDetailFailedDoesNothing() {
        AddAndDetailActivity detail = detail(1, false); // not logged in: the detail is refused
        TestSupport.awaitIdle();
        // Since the detail never loaded, the pay button must not open anything: no popup window is
        // recorded.
        detail.findViewById(R.id.subPayBtn).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void openAmountIsRequiredAndOthersArePickedFromTheContacts() {
        TestSupport.login("demo", "demo123");
        AddAndDetailActivity detail = detail(2, true);
        View root = detail.getWindow().getDecorView();
        await(() -> text(root, R.id.detailMoneyTypeTv).equals("特殊党费"));
        // Fee 2 takes an entered amount, so paying with the field empty is stopped by a toast.
        detail.findViewById(R.id.subPayBtn).performClick();
        assertTrue(ShadowToast.showedToast("请输入缴费金额"));

        // The substitute field opens the contacts screen with three people; checking position 2
        // and confirming writes that name back into the field, followed by two spaces.
        detail.findViewById(R.id.detailSubstTv).performClick();
        NoticePeopleActivity people = open(NoticePeopleActivity.class, next());
        ListView lv = people.findViewById(R.id.noticePeopleLv);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        lv.setItemChecked(2, true);
        people.findViewById(R.id.noticePeopleSureTv).performClick();
        assertEquals("王五  ", text(root, R.id.detailSubstTv));
    }

    @Test
    public void feeListWithoutLoginAsksToLogIn() {
        // Without login the fee list shows the login-expired dialog.
        Robolectric.buildActivity(MyPartyPayActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
