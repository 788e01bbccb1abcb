/*
 * Fills RegisteredActivity as a user would: picks a grade on the wheel dialog, picks a department
 * through GroupActivity, types the fields, then submits. fill writes seven text fields with a
 * fixed ID card, email and phone; tapRow lays out GroupActivity's list and clicks the row with a
 * given name. A registration is checked in the users table and by logging in with the new account,
 * and refused forms must leave the user count unchanged.
 */
package com.sytanix.module.main;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.common.activity.GroupActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.pickerview.lib.WheelView;
import com.sytanix.module.main.register.RegisteredActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a member on RegisteredActivity: grade wheel, department pick, checks, the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static void type(RegisteredActivity ra, int id, String text) {
        ((EditText) ra.findViewById(id)).setText(text);
    }

    private static void fill(RegisteredActivity ra, String account, String pw, String pw2, String name) {
        type(ra, R.id.edt_name, account);
        type(ra, R.id.edt_pw, pw);
        type(ra, R.id.edt_two_pw, pw2);
        type(ra, R.id.edt_username, name);
        type(ra, R.id.edt_idcard, "110101199505051234");
        type(ra, R.id.edt_email, "wang@party.example");
        type(ra, R.id.edt_phone, "13900000009");
    }

    /** Lays the list out and taps a row, once the stand-in has answered. */
    private static void tapRow(GroupActivity ga, String name) {
        RecyclerView rv = ga.findViewById(R.id.groupRv);
        await(() -> {
            // The list has no children until measured and laid out, so each poll lays it out at
            // 480x800 and returns true only once the named row has been clicked.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (((TextView) row.findViewById(R.id.groupNameTv)).getText().toString().equals(name)) {
                    row.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void newMemberRegistersAndCanLogIn() {
        RegisteredActivity ra = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // 职级 from GetGradeList in the wheel
        await(() -> {
            // The wheel is reopened on each poll because the grade list arrives asynchronously;
            // tv_position stays empty until a choice is confirmed, and item index 1 gives 科长.
            ra.findViewById(R.id.tv_position).performClick();
            Dialog wheel = ShadowDialog.getLatestDialog();
            ((WheelView) wheel.findViewById(R.id.pickerOptionWv)).setCurrentItem(1);
            wheel.findViewById(R.id.pickerConfirmTv).performClick();
            return ((TextView) ra.findViewById(R.id.tv_position)).getText().length() > 0;
        });
        assertEquals("科长", ((TextView) ra.findViewById(R.id.tv_position)).getText().toString());
        // 部门 from GroupActivity, handed back through EventBus
        ra.findViewById(R.id.tv_group).performClick();
        Intent pick = shadowOf(ra).getNextStartedActivity();
        assertEquals("选择部门", pick.getStringExtra("STR_TITLE"));
        GroupActivity ga = Robolectric.buildActivity(GroupActivity.class, pick).setup().get();
        // Rows are tapped in order: the parent row opens its branches, then picking the branch
        // closes the picker.
        tapRow(ga, "机关党委");
        tapRow(ga, "第二党支部");
        assertTrue(ga.isFinishing());
        assertEquals("第二党支部", ((TextView) ra.findViewById(R.id.tv_group)).getText().toString());

        fill(ra, "wangqi", "wq123456", "wq123456", "王七");
        ra.findViewById(R.id.btn_register).performClick();
        await(ra::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        Map<String, Object> stored = TestSupport.table("users").get(TestSupport.table("users").size() - 1);
        // String.valueOf makes the check hold whether GroupId is stored as a number or as text.
        assertEquals("12", String.valueOf(stored.get("GroupId")));
        assertEquals("13900000009", stored.get("Mobile"));

        TestSupport.login("wangqi", "wq123456");
        assertEquals("王七", User.getInstance().getUsername());
    }

    @Test
    public void formIsCheckedBeforeSending() {
        int users = TestSupport.table("users").size();
        RegisteredActivity ra = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // On an empty form the username check fires first.
        ra.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("用户名不能为空"));
        fill(ra, "wangqi", "wq123456", "other", "王七");
        ((TextView) ra.findViewById(R.id.tv_group)).setText("第一党支部");
        ra.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("两次密码不一致"));
        // The underscore breaks the letters-or-digits rule for the account name.
        fill(ra, "wang_qi", "wq123456", "wq123456", "王七");
        ra.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("用户名只能是数字或者字母"));
        // None of the refused submits added a user.
        assertEquals(users, TestSupport.table("users").size());
    }
}
