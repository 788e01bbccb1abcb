/*
 * Takes one exam end to end while the Choreographer is paused, so that the countdown animation
 * only moves when the looper clock is idled forward. The exam is opened by ARouter with an
 * ExamInfoBean extra. The first question is left to time out, and the second is answered with two
 * choices and submitted. The stored answer record is then checked in the examanswers table.
 */
package com.sytanix.module_examdetail;

import static com.sytanix.heyuandangjian.TestSupport.await;
import static com.sytanix.module.exam.Screens.settle;
import static com.sytanix.module.exam.Screens.startNext;
import static com.sytanix.module.exam.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.heyuandangjian.TestSupport;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Taking an exam: one question at a time under the countdown ring, then the answers are submitted. */
@RunWith(RobolectricTestRunner.class)
public class ExamDetailTest {

    @Test
    public void timeOutMovesOnAndLastAnswerIsSubmitted() {
        // 动画帧只随时钟前进（默认每帧自动拨快时钟，倒计时会一下走完）
        ShadowChoreographer.setPaused(true);
        TestSupport.login("demo", "demo123");
        ExamInfoBean exam = new ExamInfoBean();
        // Exam id 1 is the ExamId that the stored answer record is later expected to carry.
        exam.setExamId(1);
        exam.setExamTitle("党章党规知识考试");
        ARouter.getInstance().build("/examdetail/ExamDetailActivity").withSerializable("EXAM_INFO", exam)
                .navigation(RuntimeEnvironment.getApplication());
        Activity activity = startNext();
        TextView next = activity.findViewById(R.id.examNextBtn);
        // The 下一题 label shows that the questions have loaded and that the first one is not the
        // last.
        await(() -> "下一题".contentEquals(next.getText()));
        text(activity.findViewById(R.id.questionFl), "党的最高理想");
        // 一帧过去，第一题的倒计时动画开始计时
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // 第一题不作答，30 秒倒计时走完后自动进入第二题
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After the timeout the button reads 提交, which marks the second question as the last.
        assertEquals("提交", next.getText().toString());
        text(activity.findViewById(R.id.questionFl), "B、").performClick();
        // Clicking B then C selects both choices, and they are stored joined in click order as
        // "BC".
        text(activity.findViewById(R.id.questionFl), "C、").performClick();
        next.performClick();
        // 一帧过去，界面刷新（帧暂停时，待刷新的界面挡住之后的网络回调）
        settle();
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));

        // Index 3 is the fourth row, the record this submission added.
        Map<String, Object> stored = TestSupport.table("examanswers").get(3);
        assertEquals("1", stored.get("ExamId"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> answers = (List<Map<String, Object>>) stored.get("Data");
        // A question that timed out unanswered is still sent, with an empty answer.
        assertEquals("", answers.get(0).get("Answer"));
        assertEquals("12", answers.get(1).get("QuestionId"));
        assertEquals("BC", answers.get(1).get("Answer"));
    }
}
