/*
 * Presenter for the paged interview list. The constructor creates a remote data source and
 * registers with the view. getVisitListRequest passes the date range, type and paging to the
 * source, and the callback uses the captured isRefresh flag to pick the view method.
 */
package com.sytanix.module.visit.presenter;

import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.contract.InterViewListContract;
import com.sytanix.module.visit.source.InterviewDataSource;
import com.sytanix.module.visit.source.darasource.RemoteInterviewDataSource;

import java.util.List;

public class InterviewPresenter implements InterViewListContract.Presenter {

    private InterViewListContract.View mView;

    private InterviewDataSource mInterviewDataSource;

    public InterviewPresenter(InterViewListContract.View mView) {
        this.mView = mView;
        this.mInterviewDataSource = new RemoteInterviewDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVisitListRequest(String startDate, String endDate, int interviewType, int page, int row, final boolean isRefresh) {
        mInterviewDataSource.getInterviewList(startDate, endDate, interviewType, page, row, new InterviewDataSource.LoadInterviewCallback() {
            @Override
            public void onInterviewLoaded(List<InterviewBean> interviewBeanList) {
                // With isRefresh true the page goes to refresh, otherwise to load, and showNormal
                // follows in both cases.
                if (isRefresh) {
                    mView.refresh(interviewBeanList);
                } else {
                    mView.load(interviewBeanList);
                }
                mView.showNormal();
            }

            @Override
            public void onInterViewCount(int count) {
                mView.showInterViewCount(count);
            }

            @Override
            public void onDataNotAvailable() {
                // A failed page request shows the error state only when refreshing, and when
                // loading further pages no view method is called.
                if (isRefresh) {
                    mView.showError();
                }
            }

            @Override
            public void onNoLoginError() {
                mView.showNoLoginError();
            }
        });
    }

}
