/*
 * Same contract as ExamDataSource, declared separately. RemoteMyExamDataSource implements it and
 * reports a page of ExamInfoBean, a failure code with its message, or no data.
 */
package com.sytanix.module.exam.data;

import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.util.List;

public interface MyExamDataSource {
    interface LoadExamCallback {

        void onExamLoaded(List<ExamInfoBean> examListInfos);

        void onExamLoadedFail(int code, String message);

        void onDataNotAvailable();
    }

    void getExamList(int pageIndex, int pageSize, String examType, LoadExamCallback callback);
}
