/*
 * Checks wishes on three screens: the list with its status and area filters and paging, the detail
 * screen's actions for a member and for an admin, and publishing or editing a wish. Every test
 * logs in first, and most wait with await or TestSupport.awaitIdle for server answers. wish(id)
 * reads a row from the server's wishes table so the stored changes can be checked. recycler and
 * listed are package-visible and are also used by the other home tests to reach the data inside an
 * EasyRecyclerView.
 */
package com.sytanix.module.home;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.home.activity.SearchHisActivity;
import com.sytanix.module.home.activity.WishActivity;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.home.activity.WishPublishActivity;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wishes: list with filter and paging, detail with claim, assign, complete and rate, publish and edit. */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {

    /**
     * Ids are compared as strings, so a numeric or a string Id matches; a missing id fails with an
     * AssertionError.
     */
    private static Map<String, Object> wish(int id) {
        for (Map<String, Object> w : TestSupport.table("wishes")) {
            if (String.valueOf(w.get("Id")).equals(String.valueOf(id))) {
                return w;
            }
        }
        throw new AssertionError("no wish " + id);
    }

    /** The RecyclerView inside an EasyRecyclerView. */
    static RecyclerView recycler(View view) {
        // The search is depth-first, and the first RecyclerView found is returned, or null if
        // there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list an EasyRecyclerView holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> listed(View view) {
        // getAllData gives the adapter's data list; the element type is taken on trust through an
        // unchecked cast.
        return ((RecyclerArrayAdapter<T>) recycler(view).getAdapter()).getAllData();
    }

    private static List<LittleWishListBean> shown(Activity activity) {
        return listed(activity.findViewById(R.id.wishErv));
    }

    /**
     * keep is an out-parameter that hands back the controller for newIntent; a null keep skips
     * that.
     */
    private static WishDetailsActivity detail(int id, ActivityController<WishDetailsActivity>[] keep) {
        ActivityController<WishDetailsActivity> c = Robolectric.buildActivity(WishDetailsActivity.class,
                new Intent().putExtra("Id", id)).setup();
        if (keep != null) {
            keep[0] = c;
        }
        TextView title = c.get().findViewById(R.id.wish_detail_Title);
        // The title being filled shows the detail request has returned; awaitIdle then lets the
        // other requests finish before any button is read.
        await(() -> title.getText().length() > 0);
        TestSupport.awaitIdle();
        return c.get();
    }

    @Test
    public void listFiltersByStatusAndAreaAndPages() {
        TestSupport.login("demo", "demo123");
        WishActivity activity = Robolectric.buildActivity(WishActivity.class).setup().get();
        // the screen asks for its list three times on start: let every answer land
        TestSupport.awaitIdle();
        // The first page holds 10 wishes.
        assertEquals(10, shown(activity).size());
        // onLoadMore fetches page 2, which adds one wish (10 becomes 11).
        activity.onLoadMore();
        await(() -> shown(activity).size() == 11);

        activity.findViewById(R.id.wish_list_ScreenTv).performClick();
        // The status filter opens a popup whose list holds the choices.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.sytanix.module.common.R.id.topPopupLv);
        // Choosing position 3 leaves a single wish.
        items.performItemClick(null, 3, 3);
        await(() -> shown(activity).size() == 1);
        assertEquals("社区义诊", shown(activity).get(0).getTitle());

        activity.findViewById(R.id.wish_list_addressLayout).performClick();
        // The area control starts SearchHisActivity for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchHisActivity.class.getName(), pick.getComponent().getClassName());
        SearchBean area = new SearchBean();
        area.setId(31);
        area.setName("新江社区");
        // A fake result with area 31 is delivered, as the search screen would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("searchBean", area));
        assertEquals("新江社区", ((TextView) activity.findViewById(R.id.wish_list_addressTv)).getText().toString());
        activity.findViewById(R.id.wish_list_ScreenTv).performClick();
        // Choosing position 0 with the area set lists 5 wishes.
        items.performItemClick(null, 0, 0);
        await(() -> shown(activity).size() == 5);
    }

    @Test
    public void memberClaimsAWish() {
        TestSupport.login("demo", "demo123");
        WishDetailsActivity activity = detail(1, null);
        // For a member, the view with id back is the claim button.
        TextView claim = activity.findViewById(R.id.back);
        assertEquals("立即认领", claim.getText().toString());
        claim.performClick();
        await(() -> ShadowToast.showedToast("认领成功"));
        // Claiming stores the logged-in user's id 1001 as ClaimUserId.
        assertEquals("1001", String.valueOf(wish(1).get("ClaimUserId")));
        TextView claimer = activity.findViewById(R.id.ClaimUserName);
        // The claimer line updates once the detail is reloaded.
        await(() -> "认领人：张三".equals(claimer.getText().toString()));
    }

    @Test
    public void ownWishCannotBeClaimed() {
        TestSupport.login("demo", "demo123");
        WishDetailsActivity activity = detail(2, null);
        activity.findViewById(R.id.back).performClick();
        // A member cannot claim a wish they published, so its Status stays UnClaim.
        assertTrue(ShadowToast.showedToast("您不能认领自己发布的代办"));
        assertEquals("UnClaim", wish(2).get("Status"));
    }

    @Test
    public void adminAssignsAMemberChosenOnTheOrganizeScreen() {
        TestSupport.login("admin", "admin123");
        @SuppressWarnings("unchecked")
        ActivityController<WishDetailsActivity>[] c = new ActivityController[1];
        WishDetailsActivity activity = detail(1, c);
        TextView assign = activity.findViewById(R.id.complete);
        // For an admin, the complete view offers assigning a member.
        assertEquals("指派党员", assign.getText().toString());
        assign.performClick();
        // The click posts a sticky String event on EventBus for the organize screen to read.
        assertEquals("zhipaidangyuan", EventBus.getDefault().getStickyEvent(String.class));

        // what the organize screen's member row sends back
        PartyMemberBean member = new Gson().fromJson("{\"UserId\":\"1003\",\"UserName\":\"王五\",\"GroupName\":\"第一党支部\"}", PartyMemberBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", member);
        bundle.putString("name", member.getUserName());
        bundle.putString("id", member.getUserId());
        // newIntent delivers the chosen member to the open detail screen, which then assigns the
        // wish.
        c[0].newIntent(new Intent(activity, WishDetailsActivity.class).putExtras(bundle));
        await(() -> ShadowToast.showedToast("指派成功"));
        assertEquals("1003", String.valueOf(wish(1).get("ClaimUserId")));
        // Assigning sets ClaimUserId to the chosen member and Status to Claim.
        assertEquals("Claim", wish(1).get("Status"));
        TextView claimer = activity.findViewById(R.id.ClaimUserName);
        await(() -> "认领人：王五".equals(claimer.getText().toString()));
    }

    @Test
    public void gridLeaderCompletesAndRatesAWish() {
        TestSupport.login("admin", "admin123");
        WishDetailsActivity activity = detail(3, null);
        TextView complete = activity.findViewById(R.id.complete);
        // For wish 3 the admin is offered marking it done.
        assertEquals("代办已完成", complete.getText().toString());
        complete.performClick();
        // A confirm dialog comes first; its confirm button sends the completion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_delete).performClick();
        await(() -> "Complete".equals(wish(3).get("Status")));
        // After completion a rating dialog opens, found by its yibanLa option.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yibanLa) != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.yibanLa).performClick();
        rating.findViewById(R.id.btn_confirm_delete).performClick();
        // Choosing yibanLa stores the score as General.
        await(() -> "General".equals(wish(3).get("Score")));
        TestSupport.awaitIdle();
        // The rating also adds a row to the scores table with MainId 3.
        assertTrue(TestSupport.table("scores").stream().anyMatch(s -> "3".equals(s.get("MainId"))));
    }

    @Test
    public void publishChecksTheFormThenCreatesTheWishShownFirst() {
        TestSupport.login("demo", "demo123");
        WishPublishActivity activity = Robolectric.buildActivity(WishPublishActivity.class).setup().get();
        // The publisher field is filled in from the logged-in user.
        assertEquals("张三", ((EditText) activity.findViewById(R.id.wish_personal)).getText().toString());
        activity.findViewById(R.id.wish_publish).performClick();
        // An empty wish name is refused first.
        assertTrue(ShadowToast.showedToast("请输入您的心愿"));
        ((EditText) activity.findViewById(R.id.wishname)).setText("帮忙取快递");
        ((EditText) activity.findViewById(R.id.wish_describe)).setText("腿脚不便");
        ((EditText) activity.findViewById(R.id.wish_call)).setText("12345");
        activity.findViewById(R.id.wish_publish).performClick();
        // A five-digit phone number is refused with a format toast.
        assertTrue(ShadowToast.showedToast("电话格式不正确"));
        ((EditText) activity.findViewById(R.id.wish_call)).setText("13800000001");
        activity.findViewById(R.id.wish_publish).performClick();
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        // The new wish takes id 12 and records the account and the publisher id of the logged-in
        // user.
        Map<String, Object> created = wish(12);
        assertEquals("帮忙取快递", created.get("Title"));
        assertEquals("demo", created.get("Account"));
        assertEquals("1001", created.get("PublisherId"));

        // the list asks newest first (Sort=Id, Order=desc): the new wish heads page 1
        WishActivity list = Robolectric.buildActivity(WishActivity.class).setup().get();
        // awaitIdle lets the start-up list requests finish before the first row is read.
        TestSupport.awaitIdle();
        assertEquals("帮忙取快递", shown(list).get(0).getTitle());
    }

    @Test
    public void adminEditsAWish() {
        TestSupport.login("admin", "admin123");
        // TYPE wishdetails opens the publish screen in edit mode, with its fields filled in from
        // the extras.
        Intent edit = new Intent().putExtra("TYPE", "wishdetails").putExtra("Id", "5").putExtra("Title", "清理小区杂物")
                .putExtra("Describe", "楼下杂物").putExtra("name", "王五").putExtra("tel", "13800001005").putExtra("Address", "东城区5号");
        WishPublishActivity activity = Robolectric.buildActivity(WishPublishActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.wishname)).setText("清理楼道杂物");
        // Only the name is changed before saving.
        activity.findViewById(R.id.wish_publish).performClick();
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("清理楼道杂物", wish(5).get("Title"));
        // The fields left untouched are saved as they were passed, so UserName keeps the value
        // given in the name extra.
        assertEquals("王五", wish(5).get("UserName"));
    }
}
