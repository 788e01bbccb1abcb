/*
 * Presenter for one interview's detail screen, covering three independent requests: the interview
 * itself, a page of its ledge records, and deletion of a ledge record. The constructor creates a
 * remote detail data source and registers itself with the view. Each request passes its ids and
 * paging values straight to the source and forwards the loaded result to the view, and the ledge
 * list and delete callbacks each have a single success method.
 */
package com.sytanix.module.visit.presenter;

import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.contract.InterViewDetailContract;
import com.sytanix.module.visit.source.InterviewDetailDataSource;
import com.sytanix.module.visit.source.darasource.RemoteInterviewDetailDataSource;

import java.util.List;

public class InterviewDetailPresenter implements InterViewDetailContract.Presenter {

    private InterViewDetailContract.View mView;

    private InterviewDetailDataSource mInterviewDetailDataSource;

    public InterviewDetailPresenter(InterViewDetailContract.View mView) {
        this.mView = mView;
        this.mInterviewDetailDataSource = new RemoteInterviewDetailDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getVisitDetailRequest(int interViewId) {
        mInterviewDetailDataSource.getInterviewDetail(interViewId, new InterviewDetailDataSource.LoadInterviewDetailCallback() {
            @Override
            public void onInterviewDetailLoaded(InterviewBean interviewBean) {
                mView.loadInterviewDetail(interviewBean);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void getVisitDetailLedgeListRequest(int interViewId, int pageNum, int pageSize) {
        // pageNum and pageSize are forwarded unchanged, and the returned list is handed to the
        // view as one whole page.
        mInterviewDetailDataSource.getLedgeListByInterView(interViewId, pageNum, pageSize, new InterviewDetailDataSource.LoadInterviewDetailLedgeListCallback() {
            @Override
            public void onInterviewDetailLedgListLoaded(List<LedgeBean> ledgeBeanList) {
                mView.loadInterviewLedgeList(ledgeBeanList);
            }
        });
    }

    @Override
    public void delLedgeRequest(int ledgeId) {
        // The view callback carries no id, so the view cannot learn from it which record was
        // removed.
        mInterviewDetailDataSource.delLedge(ledgeId, new InterviewDetailDataSource.DelLedgeCallback() {
            @Override
            public void onDelLedge() {
                mView.loadInterviewLedgeDel();
            }
        });
    }
}
