package com.sytanix.module.visit.source;

import com.sytanix.module.visit.bean.InterviewBean;

import java.util.List;

/**
 * Declares the paged interview list query. Results arrive through LoadInterviewCallback, which
 * separates a not-logged-in reply, the total count, the loaded page and missing data.
 */
public interface InterviewDataSource {
    public interface LoadInterviewCallback{
        void onNoLoginError();
        void onInterViewCount(int count);
        void onInterviewLoaded(List<InterviewBean> interviews);
        void onDataNotAvailable();
    }

    void getInterviewList(String groupId, String title, int status, int page, int rows,LoadInterviewCallback callback);
}
