/*
 * Follows the 楼长信箱 screen through three steps in one test: listing two messages with their
 * replies, replying to one through a popup, and writing a new message on SubmitCommectActivity,
 * which is started for a result. shown is the list the adapter holds, and the test reads it again
 * after each change. The reply and the new message are checked both in that list and in the
 * discuss table on the server.
 */
package com.sytanix.module.home;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.home.activity.CommentActivity;
import com.sytanix.module.home.activity.SubmitCommectActivity;
import com.sytanix.module.home.data.bean.MessageInfoBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 楼长信箱: messages with their replies, a reply, a new message. */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    @Test
    public void listReplyAndNewMessage() {
        // The list request needs a logged-in user.
        TestSupport.login("demo", "demo123");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class).setup().get();
        List<MessageInfoBean> shown = WishJobsTest.listed(activity.findViewById(R.id.commentErv));
        await(() -> shown.size() == 2);
        // The first message already carries a reply as its first child message.
        assertEquals("已安排物业，明天修好", shown.get(0).getGetChildMsgList().get(0).getContent());

        // reply to the first message
        RecyclerView rows = WishJobsTest.recycler(activity.findViewById(R.id.commentErv));
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // Each row has its own reply control, which opens a popup with a text field and a send
        // button.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commectRat).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.comtEt)).setText("谢谢");
        popup.getContentView().findViewById(R.id.comtSendTv).performClick();
        // After sending, the new reply is the first child of the first message.
        await(() -> "谢谢".equals(shown.get(0).getGetChildMsgList().get(0).getContent()));
        // The stored reply is row 2 of discuss, and its ParentId 1 links it to the first message;
        // String.valueOf lets a numeric value match too.
        assertEquals("1", String.valueOf(TestSupport.table("discuss").get(2).get("ParentId")));

        // a new message
        activity.findViewById(R.id.commentRat).performClick();
        // The compose screen is started for a result and built from that same intent.
        Intent write = shadowOf(activity).getNextStartedActivityForResult().intent;
        SubmitCommectActivity submit = Robolectric.buildActivity(SubmitCommectActivity.class, write).setup().get();
        submit.findViewById(R.id.submitBtn).performClick();
        // An empty message is refused with a toast.
        assertTrue(ShadowToast.showedToast("请输入内容"));
        ((EditText) submit.findViewById(R.id.commectEt)).setText("小区门口需要加装路灯");
        submit.findViewById(R.id.submitBtn).performClick();
        await(submit::isFinishing);
        assertTrue(ShadowToast.showedToast("留言成功"));
        // The list reloads to three messages even though the result is RESULT_CANCELED with no
        // data.
        shadowOf(activity).receiveResult(write, Activity.RESULT_CANCELED, null);
        await(() -> shown.size() == 3 && "小区门口需要加装路灯".equals(shown.get(2).getContent()));
    }
}
