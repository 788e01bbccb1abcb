/*
 * Contract for loading the questionnaire list: LoadExamCallback receives the beans, a failure code
 * and message as strings, or a bare error signal.
 */
package com.sytanix.module.exam.data.source;

import com.sytanix.module.exam.data.bean.QuestionNairesListBean;

import java.util.List;

public interface TrainExamDataSource {
    interface LoadExamCallback {

        void onExamLoaded(List<QuestionNairesListBean> itemInfoList);

        void onExamLoadedFail(String code, String message);

        void onExamLoadedError();
    }

    void getExamList(LoadExamCallback callback);
}
