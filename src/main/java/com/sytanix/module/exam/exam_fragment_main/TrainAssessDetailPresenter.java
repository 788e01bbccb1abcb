/*
 * Presenter for taking a built-in exam. It loads an exam's questions by id and submits the saved
 * answers through a detail data source that it creates itself. For each operation, the data
 * source's success, coded failure and error outcomes map one to one onto the view's callbacks. It
 * keeps no state besides the view and the data source.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;
import com.sytanix.module.exam.data.source.TrainAssessDataSource;
import com.sytanix.module.exam.data.source.TrainAssessDetailDataSource;

import java.util.List;

import org.json.JSONException;

/**
 * 系统自带考试Presenter
 */

public class TrainAssessDetailPresenter implements TrainAssessDetailContract.Presenter {

    private TrainAssessDetailContract.View mView;
    private TrainAssessDataSource mExamDetailDataSource;

    /**
     * Registers itself on the view during construction, so the view can call requestExamDetail or
     * submitAnswer straight away.
     */
    public TrainAssessDetailPresenter(TrainAssessDetailContract.View view) {
        this.mView = view;
        this.mExamDetailDataSource = new TrainAssessDetailDataSource();
        view.setPresenter(this);
    }

    @Override
    public void requestExamDetail(String examId) {
        // The question list, failure code and message are passed to the view unchanged.
        mExamDetailDataSource.requestExam(examId, new TrainAssessDataSource.ExamCallback() {
            @Override
            public void onGetExamSuccess(List<AnSwerInfo> list) {
                mView.onGetExamSuccess(list);
            }

            @Override
            public void onGetExamFailure(int code, String message) {
                mView.onGetExamFail(code,message);
            }

            @Override
            public void onGetExamError(String message) {
                mView.onGetExamError(message);
            }
        });
    }

    @Override
    public void submitAnswer(List<SaveQuestionInfo> list, String examId) throws JSONException {
        // A JSONException thrown by submitExam propagates to the caller, as the contract declares.
        // Once the submission starts, results only reach the view through the callback.
        mExamDetailDataSource.submitExam(list, examId, new TrainAssessDataSource.SubmitExamCallback() {
            @Override
            public void onSubmitExamSuccess() {
                mView.onSubmitAnswerSuccess();
            }

            @Override
            public void onSubmitFailure(int code, String message) {
                mView.onSubmitAnswerFail(code,message);
            }

            @Override
            public void onSubmitError(String message) {
                mView.onSubmitAnswerError(message);
            }
        });
    }

    /**
     * Left empty, so nothing loads automatically. The view has to call requestExamDetail itself
     * with an exam id.
     */
    @Override
    public void start() {

    }
}
