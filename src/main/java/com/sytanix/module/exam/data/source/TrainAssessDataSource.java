/*
 * Contract for fetching one questionnaire's questions and submitting the answers. Each operation
 * reports through its own callback with success, an error message, or a status code with a
 * message.
 */
package com.sytanix.module.exam.data.source;

import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDataSource {

    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> answerInfoList);
        void onGetExamError(String message);
        void onGetExamFailure(int statusCode, String message);
    }

    void requestExam(String id, ExamCallback callback);

    interface SubmitExamCallback {
        void onSubmitExamSuccess();

        void onSubmitError(String message);

        void onSubmitFailure(int statusCode, String message);
    }

    /**
     * Declared to throw JSONException because building the request body can fail before anything
     * is sent.
     */
    void submitExam(List<SaveQuestionInfo> saveQuestionInfos, String QuestionNairesId, SubmitExamCallback callback) throws JSONException;
}
