/*
 * Covers the photo-wall screens under Robolectric: the area-filtered post list and its detail, the
 * photo detail with comments, likes and a photo viewer, the full comment list, publishing a post
 * with an area and a photo, and deleting one's own post. Static helpers find a container's
 * RecyclerView, count its rows, tap a row after a forced layout, take the next started intent and
 * build the activity it names. Robolectric passes no results between activities, so picker results
 * are handed back with receiveResult. The stored photos, photocomments and photothumbs tables are
 * read to check what each action wrote.
 */
package com.sytanix.module_photowall;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module_photowall.activity.AddressKeywordSearchActivity;
import com.sytanix.module_photowall.activity.ClapWillDetailActivity;
import com.sytanix.module_photowall.activity.ClapWillListActivity;
import com.sytanix.module_photowall.activity.ClapWillPublishActivity;
import com.sytanix.module_photowall.activity.PhotoCommentActivity;
import com.sytanix.module_photowall.activity.PhotoDetailActivity;
import com.sytanix.module_photowall.activity.PhotoWallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo wall: list by area, detail, comments and likes, publishing with photos, delete. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

    static RecyclerView rv(View view) {
        return TestSupport.find(view, RecyclerView.class);
    }

    /**
     * Counts with getCount when the adapter is a RecyclerArrayAdapter and falls back to
     * getItemCount for any other adapter, so plain adapters such as the area list work too.
     */
    static int count(View list) {
        RecyclerView.Adapter adapter = rv(list).getAdapter();
        return adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
    }

    /**
     * No view holders exist until the RecyclerView is measured and laid out; without this
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    static void tapRow(View list, int position) {
        RecyclerView rv = rv(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Each call takes the next started intent from the application's queue, so calls must follow
     * the order the activities were started in.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails at once if the intent names another activity class, then creates, starts and resumes
     * the named one through setup().
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesByChosenAreaAndOpensTheDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Menu entry 104 opens the post list without login; the first page gives at least ten rows
        // and onLoadMore brings the total to 11.
        FunctionMenuNew.getInstall().onClick(host, 104);
        ClapWillListActivity list = open(ClapWillListActivity.class, nextStarted());
        View rows = list.findViewById(R.id.clap_will_list);
        await(() -> count(rows) >= 10);
        list.onLoadMore();
        await(() -> count(rows) == 11);

        list.findViewById(R.id.tv_title).performClick();
        Intent pick = nextStarted();
        AddressKeywordSearchActivity search = open(AddressKeywordSearchActivity.class, pick);
        RecyclerView areas = search.findViewById(R.id.address_list);
        // Three areas are listed; setting the text alone filters them to one, with no search
        // action.
        await(() -> areas.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.et_search)).setText("东埔");
        await(() -> areas.getAdapter().getItemCount() == 1);
        tapRow(areas, 0);
        assertTrue(search.isFinishing());
        // The picked area reaches the list only when it receives the search screen's result
        // intent, which sets the title and reloads the list down to one post.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("东埔街道", text(list, R.id.tv_title));
        await(() -> count(rows) == 1);

        // Tapping that post opens its detail with name, author and content.
        tapRow(rows, 0);
        ClapWillDetailActivity detail = open(ClapWillDetailActivity.class, nextStarted());
        await(() -> "东埔街道志愿服务".equals(text(detail, R.id.tv_detail_name)));
        assertEquals("李书记", text(detail, R.id.tv_user_name));
        assertEquals("街道服务站。", text(detail, R.id.tv_content));
    }

    @Test
    public void detailShowsCommentsTakesCommentAndLikeAndShowsPhotos() {
        TestSupport.login("demo", "demo123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/photowall/PhotoWallActivity").navigation(host);
        PhotoWallActivity wall = open(PhotoWallActivity.class, nextStarted());
        View grid = wall.findViewById(R.id.photoWall_Rv);
        await(() -> count(grid) >= 10);
        // newest first (Sort=Id, Order=desc): photo 1 is the last of page 2
        wall.onLoadMore();
        await(() -> count(grid) == 12);
        // Position 11 is the twelfth row, the last after two pages.
        tapRow(grid, 11);
        PhotoDetailActivity detail = open(PhotoDetailActivity.class, nextStarted());
        // The detail counts three comments but lists only two, which is why the show-all link is
        // visible.
        assertEquals("3", text(detail, R.id.commentNumTv));
        assertEquals("全部评价 (3)", text(detail, R.id.commentCount_Tv));
        View comments = detail.findViewById(R.id.photoComment_Rv);
        await(() -> count(comments) == 2);
        assertTrue(detail.findViewById(R.id.showAllCommentTv).getVisibility() == View.VISIBLE);

        ((EditText) detail.findViewById(R.id.comment_Et)).setText("为你们点赞");
        detail.findViewById(R.id.commentCommit_Tv).performClick();
        await(() -> ShadowToast.showedToast("评价成功"));
        // Three comments existed, so the new one sits at index 3 and carries the logged-in user's
        // name.
        Map<String, Object> added = TestSupport.table("photocomments").get(3);
        assertEquals("为你们点赞", added.get("Content"));
        assertEquals("张三", added.get("UserName"));

        // Tapping the like count raises it to 8 and stores a thumb row for user 1001.
        detail.findViewById(R.id.likeNumTv).performClick();
        await(() -> "8".equals(text(detail, R.id.likeNumTv)));
        assertEquals("1001", TestSupport.table("photothumbs").get(0).get("UserId"));

        GridView photos = detail.findViewById(R.id.photoGv);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking the second of the two photos opens a viewer dialog, dismissed before moving on.
        photos.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.showAllCommentTv).performClick();
        PhotoCommentActivity all = open(PhotoCommentActivity.class, nextStarted());
        // The full list shows all four comments, the new one included; posting there raises it to
        // five.
        await(() -> count(all.findViewById(R.id.photoComment_Rv)) == 4);
        ((EditText) all.findViewById(R.id.commentInput_Et)).setText("再来一条");
        all.findViewById(R.id.commentInputCommit_Tv).performClick();
        await(() -> count(all.findViewById(R.id.photoComment_Rv)) == 5);
    }

    @Test
    public void commentingWhenLoggedOutAsksToLogIn() {
        // Without login the post is refused with the login dialog and no comment is stored: the
        // table keeps its three rows.
        PhotoCommentActivity comments = Robolectric.buildActivity(PhotoCommentActivity.class,
                new Intent().putExtra("MainId", 1)).setup().get();
        ((EditText) comments.findViewById(R.id.commentInput_Et)).setText("你好");
        comments.findViewById(R.id.commentInputCommit_Tv).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, TestSupport.table("photocomments").size());
    }

    @Test
    public void publishChecksTheFormUploadsAPhotoAndCreates() throws Exception {
        TestSupport.login("demo", "demo123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/photowall/ClapWillPublishActivity").navigation(host);
        ClapWillPublishActivity publish = open(ClapWillPublishActivity.class, nextStarted());
        // Save checks the form in order: area first, then photos; with area, title and description
        // filled the next refusal asks for a photo.
        publish.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.showedToast("请选择地区"));

        publish.findViewById(R.id.tv_location).performClick();
        Intent pick = nextStarted();
        assertEquals(AddressKeywordSearchActivity.class.getName(), pick.getComponent().getClassName());
        // The area result is built directly here; its id 3 must come back as the post's
        // HappenGroupId below.
        SearchBean area = new SearchBean();
        area.setId(3);
        area.setName("东埔街道");
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("searchBean", area));
        ((EditText) publish.findViewById(R.id.et_clap_title)).setText("街道义诊");
        ((EditText) publish.findViewById(R.id.et_clap_describe)).setText("为居民免费量血压");
        publish.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.showedToast("至少一张图片"));

        // Permissions are granted before the photo slot is tapped, so the sheet's album button
        // starts the picker intent checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = publish.findViewById(R.id.photo_list);
        tapRow(photos, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_album).performClick();
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A real 20x20 PNG on disk is returned as a file Uri, so the screen can read and decode
        // the picked image; the photo list then grows to two items.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> photos.getAdapter().getItemCount() == 2);

        publish.findViewById(R.id.btn_save).performClick();
        await(() -> ShadowToast.showedToast("创建成功"));
        assertTrue(publish.isFinishing());
        // Twelve posts existed, so the new one is at index 12; the group id is read through Number
        // so the check holds for Integer or Long, and the attachment path shows the photo was
        // uploaded.
        Map<String, Object> created = TestSupport.table("photos").get(12);
        assertEquals("街道义诊", created.get("Name"));
        assertEquals("为居民免费量血压", created.get("Content"));
        assertEquals("张三", created.get("UserName"));
        assertEquals(3L, ((Number) created.get("HappenGroupId")).longValue());
        assertTrue(String.valueOf(((List<?>) created.get("AttachList")).get(0)).contains("Upload/"));
    }

    @Test
    public void ownPostIsDeletedFromMyList() {
        TestSupport.login("demo", "demo123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the me tab's 我的微党圈 tile opens it
        ARouter.getInstance().build("/photowall/ClapWillListActivity").withBoolean("myClapWill", true).navigation(host);
        ClapWillListActivity list = open(ClapWillListActivity.class, nextStarted());
        // The myClapWill flag switches the title and lists only the user's own post.
        assertEquals("我的微党圈", text(list, R.id.tv_title));
        View rows = list.findViewById(R.id.clap_will_list);
        await(() -> count(rows) == 1);
        // The delete view is taken after a forced layout, since the row's holder exists only then.
        RecyclerView rv = rv(rows);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View delete = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photoDeleteTv);

        // an expired login is refused and shown
        String sign = User.getInstance().getSign();
        // An invalid sign makes the confirmed delete fail with the login-expired toast, leaving
        // all twelve posts.
        User.getInstance().setSign("expired");
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm_delete).performClick();
        await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals(12, TestSupport.table("photos").size());

        // With the saved sign back the same delete succeeds: the list empties, shows its no-data
        // image, and no post of user 1001 remains.
        User.getInstance().setSign(sign);
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm_delete).performClick();
        await(() -> ShadowToast.showedToast("删除成功"));
        await(() -> list.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE);
        assertEquals(11, TestSupport.table("photos").size());
        assertTrue(TestSupport.table("photos").stream().noneMatch(r -> "1001".equals(r.get("UserId"))));
    }
}
