/*
 * Connects an exam list view to a remote exam data source. Each request is passed on with its
 * paging arguments. The callback sends results to the view's refresh or load, based on the flag
 * captured when the request was made. Coded failures go to showNormal and other failures to
 * showError.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.exam.data.ExamDataSource;
import com.sytanix.module.exam.data.bean.ExamInfoBean;
import com.sytanix.module.exam.data.source.RemoteExamDataSource;

import java.util.List;

/**
 * 考试列表页面Presenter
 */

public class ExamFragmentPresenter implements ExamFragmentContract.Presenter{

    private ExamFragmentContract.View mView;
    private ExamDataSource mExamDataSource;
    /**
     * The presenter registers itself on the view while it is being constructed, so the view holds
     * a presenter before any request is made.
     */
    public ExamFragmentPresenter(ExamFragmentContract.View mView){
        this.mView = mView;
        mExamDataSource = new RemoteExamDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(int page, int size, String type, final boolean isRefresh) {
        mExamDataSource.getExamList(page, size, type, new ExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> list) {
                // isRefresh is final so the anonymous callback can capture the value that was
                // current when this request was made.
                if(isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onExamLoadedFail(int code, String message) {
                mView.showNormal(code, message);
            }

            @Override
            public void onDataNotAvailable() {
                // A refresh switches the view to its error layout; after a failed next-page request
                // the view steps its page back.
                mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // The first load asks for page 1 with 20 items and no type filter. Later requests from the
        // list view use that view's own size field instead.
        getExamListRequest(1, 20, "", true);
    }
}
