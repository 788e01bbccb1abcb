/*
 * Contract for taking a built-in exam. The presenter loads an exam's questions by id and submits a
 * list of saved answers. For each of the two operations, the view has a success, a coded failure
 * and an error-message callback.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

/**
 * 系统自带契约接口
 */

public interface TrainAssessDetailContract {

    interface View extends BaseView<Presenter> {
        void onSubmitAnswerSuccess();

        void onSubmitAnswerFail(int code, String message);

        void onSubmitAnswerError(String message);

        void onGetExamSuccess(List<AnSwerInfo> list);

        void onGetExamFail(int code, String message);

        void onGetExamError(String message);
    }

    interface Presenter extends BasePresenter {
        void requestExamDetail(String examID);

        /**
         * Declared to throw JSONException, so every caller of submitAnswer must catch it or
         * declare it.
         */
        void submitAnswer(List<SaveQuestionInfo> list, String examId) throws JSONException;
    }
}
