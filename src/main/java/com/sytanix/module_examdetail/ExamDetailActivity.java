/*
 * Runs an exam one question at a time. The exam info comes from the EXAM_INFO extra, and its id is
 * used to fetch the questions and later to submit. The next button and the countdown's finish
 * callback both call next, which records the current answer, stops the timer, and either shows the
 * following question or submits all answers after the last one. mAnswers fills in question order,
 * one entry per question shown. onDestroy stops the countdown so no later auto-advance or submit
 * happens after the screen closes.
 */
package com.sytanix.module_examdetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.exam.activity.LearningSurveyDetailActivity;
import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.ExamInfoBean;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;
import com.sytanix.module.exam.exam_fragment_main.TrainAssessDetailContract;
import com.sytanix.module.exam.exam_fragment_main.TrainAssessDetailPresenter;
import com.sytanix.module_examdetail.widget.CountDownView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试答题：逐题作答，每题一个倒计时圆环，时间到自动进入下一题，最后一题后提交
 */
@Route(path = "/examdetail/ExamDetailActivity")
public class ExamDetailActivity extends BaseActivity implements TrainAssessDetailContract.View, CountDownView.OnCountDownFinishListener {

    private ExamInfoBean examInfoBean;
    private TrainAssessDetailContract.Presenter mPresenter;
    private List<AnSwerInfo> mQuestions = new ArrayList<>();
    /**
     * One entry per answered question, appended in order by next. Passed whole to submitAnswer.
     */
    private List<SaveQuestionInfo> mAnswers = new ArrayList<>();
    private int current;
    private CountDownView countDownView;
    private ViewGroup questionFl;
    private Button examNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        // The activity needs this extra. The title and both requests read from examInfoBean.
        examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");
        ((TextView) findViewById(R.id.examDetailTitleTv)).setText(examInfoBean.getExamTitle());
        findViewById(R.id.examDetailBackIv).setOnClickListener(v -> finish());
        countDownView = findViewById(R.id.countDownView);
        countDownView.setAddCountDownListener(this);
        questionFl = findViewById(R.id.questionFl);
        examNextBtn = findViewById(R.id.examNextBtn);
        examNextBtn.setOnClickListener(v -> next());
        new TrainAssessDetailPresenter(this);
        mPresenter.requestExamDetail("" + examInfoBean.getExamId());
    }

    private void showQuestion(int position) {
        current = position;
        // Only one question view is kept as the single child, which next later reads with
        // getChildAt(0).
        questionFl.removeAllViews();
        questionFl.addView(LearningSurveyDetailActivity.questionView(this, mQuestions.get(position)));
        // The last question's button reads Submit. For example, with 5 questions, position 4 gets
        // Submit and 0 to 3 get Next.
        examNextBtn.setText(position == mQuestions.size() - 1 ? "提交" : "下一题");
        examNextBtn.setVisibility(View.VISIBLE);
        countDownView.setTag(position);
        countDownView.startCountDown(position);
    }

    /**
     * 记下本题作答，进入下一题；最后一题后提交
     */
    private void next() {
        // Guards against the button or timer firing before questions load, or after an empty list
        // arrives.
        if (mQuestions.isEmpty()) {
            return;
        }
        // Must run before showQuestion replaces the child view, because the answer is read from
        // the view currently shown.
        mAnswers.add(LearningSurveyDetailActivity.answerOf(questionFl.getChildAt(0), mQuestions.get(current)));
        // Stopping before moving on keeps the old timer from firing next a second time.
        countDownView.stopCountDown();
        if (current + 1 < mQuestions.size()) {
            showQuestion(current + 1);
            return;
        }
        // Hiding the button after the last answer stops another submit by tapping. The timer was
        // already stopped above.
        examNextBtn.setVisibility(View.GONE);
        try {
            mPresenter.submitAnswer(mAnswers, "" + examInfoBean.getExamId());
        } catch (JSONException e) {
            showToast("提交失败");
        }
    }

    @Override
    public void countDownFinished() {
        // A timeout counts like pressing next, recording whatever the question view holds at that
        // moment.
        next();
    }

    @Override
    public void countDownCancel() {
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> list) {
        // Stored even when empty, so next's isEmpty check keeps working.
        mQuestions = list;
        if (list.isEmpty()) {
            showToast("暂无试题");
        } else {
            showQuestion(0);
        }
    }

    @Override
    public void onGetExamFail(int code, String message) {
        showFail(code, message);
    }

    @Override
    public void onGetExamError(String message) {
        showToast("网络请求出错");
    }

    @Override
    public void onSubmitAnswerSuccess() {
        showToast("提交成功");
        finish();
    }

    @Override
    public void onSubmitAnswerFail(int code, String message) {
        showFail(code, message);
    }

    @Override
    public void onSubmitAnswerError(String message) {
        showToast("网络请求出错");
    }

    private void showFail(int code, String message) {
        if (code == 401) {
            AlertDialogUtils.show401Dialog(null, this, true);
        } else {
            showToast(message);
        }
    }

    @Override
    public void setPresenter(TrainAssessDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // 离开时停下倒计时，不再自动翻题或提交
        countDownView.stopCountDown();
        super.onDestroy();
    }
}
