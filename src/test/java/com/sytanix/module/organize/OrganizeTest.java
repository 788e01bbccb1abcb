/*
 * Drives the organisation screens under Robolectric after logging in through TestSupport, then
 * checks what the lists bind and which Intent each click starts. The static helpers do five
 * things: find the first RecyclerView under a view, read its RecyclerArrayAdapter count, lay it
 * out so a row's holder exists, read a TextView, and take the next started Intent from the
 * application's shadow. Each test opens a screen and waits with await for the asynchronous load.
 * It then clicks a row and passes the resulting Intent to open, which checks the target class
 * before building that activity. A sticky String on the default EventBus is removed after every
 * test.
 */
package com.sytanix.module.organize;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.event.EventChangeFragmnet;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.main.MainActivity;
import com.sytanix.module.organize.activity.MemberArchiveActivity;
import com.sytanix.module.organize.activity.MemberArchiveGriddingActivity;
import com.sytanix.module.organize.activity.OrganizeActivity;
import com.sytanix.module.organize.activity.OrganizeNextActivity;
import com.sytanix.module.organize.activity.PartyMemberActivity;
import com.sytanix.module.organize.activity.PartyMemberGridingActivity;
import com.sytanix.module.organize.bean.OrganizeBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The organisation tab, branch members and archives, the grid tree and assigning a wish. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeTest {

    /**
     * Runs after each test, because the wish-assignment test posts a sticky String on the shared
     * default bus, and it must not reach screens built by later tests.
     */
    @After
    public void clearSticky() {
        EventBus.getDefault().removeStickyEvent(String.class);
    }

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first RecyclerView it meets, or null when the subtree holds none; callers pass either a
     * container id's view or the list itself.
     */
    public static RecyclerView rv(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = rv(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the adapter is not a RecyclerArrayAdapter; the await conditions
     * poll this data-item count until the asynchronous load has filled it.
     */
    public static int count(RecyclerView rv) {
        return ((RecyclerArrayAdapter<?>) rv.getAdapter()).getCount();
    }

    /** Lays the list out tall enough to bind every row (and a load-more footer), returns a row. */
    public static View row(RecyclerView rv, int position) {
        // A measure spec of 0 is UNSPECIFIED, and laying out to 1000 by 6000 px gives room for the
        // holders to be created and bound; without a layout findViewHolderForAdapterPosition
        // returns null and the next line throws NullPointerException.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the oldest Intent the application shadow recorded as started, or null
     * when none is queued, so each start can be read only once.
     */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names if the Intent targets another screen, before setup() takes
        // the activity through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void switchEventShowsTheTreeWhichDrillsDownToALeafBranch() {
        TestSupport.login("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting the tab-change event with "2" brings up the organisation list, which exists only
        // after the switch, hence the wait for the view id before searching under it.
        EventBus.getDefault().post(new EventChangeFragmnet("2"));
        await(() -> main.findViewById(R.id.organize_recycler_view) != null);
        RecyclerView tree = rv(main.findViewById(R.id.organize_recycler_view));
        await(() -> count(tree) == 2);
        assertEquals("第二党小组", text(row(tree, 1), R.id.organizeNameTv));
        // The first top-level row leads to a next-level screen, whose title is checked below,
        // rather than straight to members.
        row(tree, 0).performClick();

        OrganizeNextActivity level = open(OrganizeNextActivity.class, next());
        assertEquals("第一党小组", text(level.getWindow().getDecorView(), R.id.org_next_titleTv));
        RecyclerView sub = rv(level.findViewById(R.id.org_next_recycler_view));
        await(() -> count(sub) == 2);
        // The sub-list's first row carries the current-branch label, so the child branch is
        // clicked at position 1.
        assertEquals("当前支部", text(row(sub, 0), R.id.organizeNameTv));
        row(sub, 1).performClick();
        Intent members = next();
        assertEquals(PartyMemberActivity.class.getName(), members.getComponent().getClassName());
        // A leaf branch opens the members screen directly, carrying the clicked branch as the
        // serialized OrganizeBean extra with group id 1111.
        assertEquals(1111, ((OrganizeBean) members.getSerializableExtra("OrganizeBean")).getUserGroupId());
    }

    @Test
    public void branchMembersPageOnAndOpenAMaskedArchive() {
        TestSupport.login("admin", "admin123");
        PartyMemberActivity list = Robolectric.buildActivity(PartyMemberActivity.class,
                new Intent().putExtra("OrganizeBean", new OrganizeBean(11, "第一党支部"))).setup().get();
        RecyclerView members = rv(list.findViewById(R.id.party_member_recycler_view));
        await(() -> count(members) == 10);
        // Position 10 is one past the ten loaded rows; laying it out binds the load-more footer
        // that row's comment mentions, after which the second page arrives and the count goes from
        // 10 to 12.
        row(members, 10);
        await(() -> count(members) == 12);
        View wang = row(members, 1);
        assertEquals("职务：党员", text(wang, R.id.member_dutyTv));
        assertEquals("入党时间：2020-06-30", text(wang, R.id.member_join_timeTv));
        wang.performClick();

        // The archive opened from the list masks the ID field with fixed text and stars the middle
        // four digits of the phone number.
        MemberArchiveActivity archive = open(MemberArchiveActivity.class, next());
        View root = archive.getWindow().getDecorView();
        await(() -> text(root, R.id.member_nameTv).equals("王五"));
        assertEquals("无法查看", text(root, R.id.member_idTv));
        assertEquals("138****0003", text(root, R.id.member_phoneTv));
        assertEquals("是", text(root, R.id.member_correct_IsFloatingTv));
        assertEquals("暂无", text(root, R.id.member_correct_timeTv));
    }

    @Test
    public void archiveRouteWithoutUserIdShowsMyOwn() {
        TestSupport.login("demo", "demo123");
        // Navigating by route with no user id extra makes the archive show the logged-in account's
        // own record under its own title, with the ID number unmasked.
        ARouter.getInstance().build("/organize/MemberArchiveActivity").navigation();
        MemberArchiveActivity archive = open(MemberArchiveActivity.class, next());
        View root = archive.getWindow().getDecorView();
        assertEquals("我的档案", text(root, R.id.org_next_titleTv));
        await(() -> text(root, R.id.member_nameTv).equals("张三"));
        assertEquals("110101199001011234", text(root, R.id.member_idTv));
        assertEquals("第一党支部", text(root, R.id.member_branchTv));
    }

    @Test
    public void membersNeedALogin() {
        // Without a login the load is refused, so an alert dialog is showing and the adapter stays
        // at zero rows.
        PartyMemberActivity list = Robolectric.buildActivity(PartyMemberActivity.class,
                new Intent().putExtra("OrganizeBean", new OrganizeBean(11, "第一党支部"))).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, count(rv(list.findViewById(R.id.party_member_recycler_view))));
    }

    @Test
    public void gridWithoutSubGridsShowsNoData() {
        // With ParentId "212" there are no sub-grids: the screen shows its no-more-data toast and
        // makes the no-data image visible.
        OrganizeActivity grids = Robolectric.buildActivity(OrganizeActivity.class,
                new Intent().putExtra("ParentId", "212")).setup().get();
        await(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(View.VISIBLE, grids.findViewById(R.id.noDataIv).getVisibility());
    }

    @Test
    public void gridEntryListsMyGridAndOpensItsMembers() {
        TestSupport.login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the Intent the main screen started during setup, so the next read returns the
        // one started by the menu click.
        next();
        // Menu code 101 starts the grid list, which open then checks.
        FunctionMenuNew.getInstall().onClick(main, 101);
        OrganizeActivity grids = open(OrganizeActivity.class, next());
        RecyclerView tree = rv(grids.findViewById(R.id.organize_recycler_view));
        await(() -> count(tree) == 2);
        assertEquals("东城一网格", text(row(tree, 0), R.id.organizeNameTv));
        row(tree, 0).performClick();

        PartyMemberGridingActivity members = open(PartyMemberGridingActivity.class, next());
        RecyclerView list = rv(members.findViewById(R.id.party_member_recycler_view));
        await(() -> count(list) == 2);
        View zhao = row(list, 0);
        // Grid member rows put identity and address into the same view ids the branch list uses
        // for duty and organisation.
        assertEquals("身份：群众", text(zhao, R.id.member_dutyTv));
        assertEquals("地址：东城社区一巷3号", text(zhao, R.id.member_orgTv));
        zhao.performClick();

        MemberArchiveGriddingActivity archive = open(MemberArchiveGriddingActivity.class, next());
        View root = archive.getWindow().getDecorView();
        await(() -> text(root, R.id.member_nameTv).equals("赵六"));
        assertEquals("1960-05-01", text(root, R.id.member_branchTv));
        assertEquals("是", text(root, R.id.member_correct_IsFloatingTv));
        assertEquals("否", text(root, R.id.member_MinimumLivingFlag));
    }

    @Test
    public void assigningAWishSendsTheChosenMemberBackToTheWish() {
        TestSupport.login("admin", "admin123");
        // Posted sticky so it is still held when the members screen is built after it; the row
        // click below then sends the member back to the wish.
        EventBus.getDefault().postSticky("zhipaidangyuan");
        OrganizeBean grid = new OrganizeBean();
        grid.setUserGriddingGroupId(211);
        PartyMemberGridingActivity members = Robolectric.buildActivity(PartyMemberGridingActivity.class,
                new Intent().putExtra("OrganizeBean", grid)).setup().get();
        RecyclerView list = rv(members.findViewById(R.id.party_member_recycler_view));
        await(() -> count(list) == 2);
        row(list, 0).performClick();

        // The click returns the member in the name, id and serialized data extras.
        Intent back = next();
        assertEquals(WishDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("赵六", back.getStringExtra("name"));
        assertEquals("2001", back.getStringExtra("id"));
        assertEquals("2001", ((PartyMemberBean) back.getSerializableExtra("data")).getUserId());
        // No second activity was started, so the click did not also open an archive.
        assertNull(next());
    }
}
