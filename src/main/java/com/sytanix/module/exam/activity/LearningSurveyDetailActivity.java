/*
 * Shows a survey and submits its answers. The survey bean arrives in the EXAM_INFO extra. Creating
 * TrainAssessDetailPresenter must hand it back through setPresenter, because mPresenter is used
 * right after. onGetExamSuccess builds one questionView per question into questionLat. submit
 * walks those views in the same order and reads each one back with answerOf. Request failures with
 * code 401 open the shared 401 dialog, and other failures show the server message.
 */
package com.sytanix.module.exam.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.AnswerItem;
import com.sytanix.module.exam.data.bean.QuestionNairesListBean;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;
import com.sytanix.module.exam.exam_fragment_main.TrainAssessDetailContract;
import com.sytanix.module.exam.exam_fragment_main.TrainAssessDetailPresenter;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷作答：问卷的全部题目，选好后提交
 */
public class LearningSurveyDetailActivity extends BaseActivity implements TrainAssessDetailContract.View {

    /**
     * Read from the intent and cast without a null check, so starting this screen without the
     * extra fails at the title line.
     */
    private QuestionNairesListBean questionNaire;
    private TrainAssessDetailContract.Presenter mPresenter;
    /**
     * Starts empty. If the user submits before the questions arrive, an empty answer list is sent.
     */
    private List<AnSwerInfo> mQuestions = new ArrayList<>();
    private LinearLayout questionLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_detail);
        questionNaire = (QuestionNairesListBean) getIntent().getSerializableExtra("EXAM_INFO");
        ((TextView) findViewById(R.id.learningTitleTv)).setText(questionNaire.getTypeName());
        questionLat = findViewById(R.id.questionLat);
        findViewById(R.id.learningBackIv).setOnClickListener(v -> finish());
        findViewById(R.id.learningSubmitBtn).setOnClickListener(v -> submit());
        new TrainAssessDetailPresenter(this);
        mPresenter.requestExamDetail("" + questionNaire.getTargetId());
    }

    private void submit() {
        List<SaveQuestionInfo> answers = new ArrayList<>();
        for (int i = 0; i < mQuestions.size(); i++) {
            // Child i of questionLat is the view built for mQuestions.get(i), because
            // onGetExamSuccess adds them in list order.
            answers.add(answerOf(questionLat.getChildAt(i), mQuestions.get(i)));
        }
        try {
            mPresenter.submitAnswer(answers, "" + questionNaire.getTargetId());
        } catch (JSONException e) {
            showToast("提交失败");
        }
    }

    /**
     * 一道题的视图：题目在上，选项在下；“多选”题是复选框，其余单选
     */
    public static View questionView(Context context, AnSwerInfo info) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // 30px of bottom padding separates this question from the next.
        view.setPadding(0, 0, 0, 30);
        TextView name = new TextView(context);
        name.setText(info.getQuestionName());
        name.setTextSize(16);
        view.addView(name);
        // Only the exact type text "多选" (multiple choice) gets checkboxes. Any other type,
        // including null, gets radio buttons.
        boolean multi = "多选".equals(info.getQuestionType());
        // RadioGroup is a LinearLayout, so one variable holds either container. The RadioGroup
        // keeps only one RadioButton checked.
        LinearLayout items = multi ? new LinearLayout(context) : new RadioGroup(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (AnswerItem item : info.getAnswerItemList()) {
            CompoundButton button = multi ? new CheckBox(context) : new RadioButton(context);
            button.setTag(item.getThemeItemFlag());
            button.setText(item.getThemeItemFlag() + "、" + item.getThemeItemTitle());
            items.addView(button);
        }
        view.addView(items);
        return view;
    }

    /**
     * questionView 上的作答：选中选项的字母
     */
    public static SaveQuestionInfo answerOf(View view, AnSwerInfo info) {
        // Child 1 is the options container placed there by questionView, and all its children are
        // CompoundButtons.
        ViewGroup items = (ViewGroup) ((ViewGroup) view).getChildAt(1);
        StringBuilder select = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            CompoundButton button = (CompoundButton) items.getChildAt(i);
            if (button.isChecked()) {
                select.append(button.getTag());
            }
        }
        return new SaveQuestionInfo(info.getQuestionId(), info.getQuestionName(), select.toString());
    }

    @Override
    public void onGetExamSuccess(List<AnSwerInfo> list) {
        // Replaces the list and the views together, so indices stay matched for submit.
        mQuestions = list;
        questionLat.removeAllViews();
        for (AnSwerInfo info : list) {
            questionLat.addView(questionView(this, info));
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
        // Closes the screen only after the server confirms the submit.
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

    /**
     * Shared by the fetch and submit paths. 401 opens the dialog, and every other code shows the
     * message as a toast.
     */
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
}
