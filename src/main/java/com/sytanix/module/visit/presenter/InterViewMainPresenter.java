/*
 * Presenter for the main interview screen. The constructor binds itself to the given view and
 * creates a remote data source, and the list request forwards the view's filters to that source.
 * The callback routes the source's four outcomes (list, count, no data, not logged in) to matching
 * view methods and does no processing of its own.
 */
package com.sytanix.module.visit.presenter;

import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.contract.InterViewMainContract;
import com.sytanix.module.visit.source.InterviewDataSource;
import com.sytanix.module.visit.source.darasource.RemoteInterviewDataSource;

import java.util.List;

public class InterViewMainPresenter implements InterViewMainContract.Presenter {

    private InterViewMainContract.View mView;

    private InterviewDataSource mInterviewDataSource;

    public InterViewMainPresenter(InterViewMainContract.View mView) {
        this.mView = mView;
        this.mInterviewDataSource = new RemoteInterviewDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getInterViewListRequest(String startDate, String endDate, int interviewType, int type, int screen) {
        mInterviewDataSource.getInterviewList(startDate, endDate, interviewType, type, screen, new InterviewDataSource.LoadInterviewCallback() {
            @Override
            public void onInterviewLoaded(List<InterviewBean> interviewBeanList) {
                mView.showInterViewList(interviewBeanList);
            }

            @Override
            public void onInterViewCount(int count) {
                mView.showInterViewCount(count);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showError();
            }

            @Override
            public void onNoLoginError() {
                mView.showNoLoginError();
            }
        });
    }

    @Override
    public void start() {

    }
}
