/*
 * Runs the common presenters without any screen, against the test server. Each test hands a
 * presenter an anonymous view that stores the callback's result in a holder, then awaits that
 * holder while the main looper delivers the server's answer. Results are checked through the
 * callbacks, the latest toast, and the server's tables read with TestSupport.table. The two login
 * tests and the group-tree error test run with no session. The other tests sign in first through
 * TestSupport.login.
 */
package com.sytanix.module.common.presenter;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.contact.GroupTreeListCourse;
import com.sytanix.module.common.contact.NotilePeopleContract;
import com.sytanix.module.main.Login.presenter.LoginPresenter;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.main.Login.view.LoginContract;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of common that run without a screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * Unlike TestSupport.login, this helper turns a failure into a value instead of throwing, so a
     * test can assert on it. It returns "ok" on success, otherwise the failure type and message
     * joined by one space, for example type 0 followed by the server's message.
     */
    private static String login(String account, String password) {
        // The holder starts as null, meaning no answer yet, which is what await polls for.
        AtomicReference<String> result = new AtomicReference<>();
        new LoginPresenter(new LoginContract.View() {
            @Override
            public void onLoginSuccess() {
                result.set("ok");
            }

            @Override
            public void showLoginFailure(int type, String msg) {
                result.set(type + " " + msg);
            }

            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }
        }).requestLogin(account, password, "02:00:00:00:00:00");
        // Both callbacks run on the main looper, so await has to keep running it; otherwise result
        // stays null and the wait fails after ten seconds.
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginWithRightPasswordFillsUserAndToken() {
        assertEquals("ok", login("demo", "demo123"));
        User user = User.getInstance();
        assertTrue(user.isLogin());
        assertEquals("1001", user.getUserId());
        assertEquals("张三", user.getUsername());
        assertEquals("第一党支部", user.getGroupName());
        assertFalse(user.isAdmin());
        assertNotNull(user.getSign());
        assertTrue(user.getUserPhoto().endsWith("Upload/avatar-demo.png"));
    }

    @Test
    public void loginWithWrongPasswordReportsServerMessage() {
        // The expected string is built by login above: type 0, a space, and the server's message.
        // The user must stay logged out.
        assertEquals("0 账号或密码错误", login("demo", "wrong"));
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void scoreRecordIsStoredAndItsMessageShown() {
        TestSupport.login("demo", "demo123");
        new UserScoreRecordPresenter(RuntimeEnvironment.getApplication(), new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String message) {
            }

            @Override
            public void getUserScoreFail(String message) {
            }
        }).getUserScoreRequest("1001", "0", "Login", "Login", "登录", "Android");
        // The first await only waits for any toast to appear. showedToast then checks that a toast
        // with the exact points text was among the toasts shown.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.showedToast("积分+1"));
        // Index 0 works because the server is reset before each test's application starts, so this
        // call wrote the only row.
        Map<String, Object> stored = TestSupport.table("scores").get(0);
        assertEquals("1001", stored.get("UserId"));
        assertEquals("Login", stored.get("Type"));
    }

    @Test
    public void contactListComesFromDataRowsAfterLogin() {
        TestSupport.login("admin", "admin123");
        AtomicReference<List<Contact>> contacts = new AtomicReference<>();
        NoticeContractPresenter presenter = new NoticeContractPresenter(new NotilePeopleContract.View() {
            @Override
            public void loadContactList(List<Contact> contactList) {
                contacts.set(contactList);
            }

            @Override
            public void setPresenter(NotilePeopleContract.Presenter p) {
            }
        });
        presenter.getContactListRequest();
        await(() -> contacts.get() != null);
        assertEquals(3, contacts.get().size());
        assertEquals("王五", contacts.get().get(2).getUserName());
    }

    @Test
    public void groupTreeIsBuiltUnderAllFromTheBareArray() {
        TestSupport.login("demo", "demo123");
        // The callbacks store a tree, the marker "failure" or an error message. If something other
        // than a tree arrives, the cast to TreeNode below fails.
        AtomicReference<Object> result = new AtomicReference<>();
        new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode tree) {
                result.set(tree);
            }

            @Override
            public void OnFailure() {
                result.set("failure");
            }

            @Override
            public void OnError(String msg) {
                result.set(msg);
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
            }
        }).getGroupTreeList("");
        await(() -> result.get() != null);
        List<TreeNode> top = ((TreeNode) result.get()).getChildren();
        assertEquals("全部", top.get(0).getValue());
        assertEquals("机关党委", top.get(1).getValue());
        TreeNode branch = top.get(1).getChildren().get(0);
        assertEquals("第一党支部", branch.getValue());
        assertEquals(11, branch.getChannelId());
        assertEquals("第一党小组", branch.getChildren().get(0).getValue());
        assertEquals(2, branch.getChildren().get(0).getLevel());
    }

    @Test
    public void groupTreeWithoutLoginReportsTheServerMessage() {
        AtomicReference<String> error = new AtomicReference<>();
        new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void getGroupTreeListSuccess(TreeNode tree) {
            }

            @Override
            public void OnFailure() {
            }

            @Override
            public void OnError(String msg) {
                error.set(msg);
            }

            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
            }
        }).getGroupTreeList("");
        await(() -> error.get() != null);
        assertEquals("登录已失效，请重新登录", error.get());
    }
}
