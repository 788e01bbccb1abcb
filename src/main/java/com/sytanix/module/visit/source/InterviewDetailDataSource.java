package com.sytanix.module.visit.source;

import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.LedgeBean;

import java.util.List;

/**
 * Declares the interview detail operations: loading one interview, paging the records tied to it
 * and deleting a record, each answering through its own callback type.
 */
public interface InterviewDetailDataSource {
    public interface LoadInterviewDetailCallback{
        void onInterviewDetailLoaded(InterviewBean interviewBean);
        void onDataNotAvailable();
    }

    void getInterviewDetail(int interviewId, LoadInterviewDetailCallback callback);


    /**
     * Has no failure method, so a caller is told nothing when the list request fails.
     */
    public interface LoadInterviewDetailLedgeListCallback{
        void onInterviewDetailLedgListLoaded(List<LedgeBean> ledgeBeans);
    }

    void getLedgeListByInterView(int interviewId, int page, int rows, LoadInterviewDetailLedgeListCallback loadInterviewDetailLedgeListCallback);


    void delLedge(int id, DelLedgeCallback delLedgeCallback);

    public interface DelLedgeCallback{
        void onDelLedge();
    }


}
