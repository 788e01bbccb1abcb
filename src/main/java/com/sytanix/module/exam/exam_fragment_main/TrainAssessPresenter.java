/*
 * Presenter for the self-test list, acting as the presenter of the training exam contract. Each
 * request fetches the whole questionnaire list from a remote data source, with no paging
 * arguments. Results go to refresh or load based on the captured flag, failures with a string code
 * go to showFail, and other errors go to showError.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.exam.data.bean.QuestionNairesListBean;
import com.sytanix.module.exam.data.source.RemoteTrainAssessDataSource;
import com.sytanix.module.exam.data.source.TrainExamDataSource;

import java.util.List;

/**
 * 系统自测试页面Presenter
 */

public class TrainAssessPresenter implements TrainExamContract.Presenter {

    private TrainExamContract.View mView;
    private TrainExamDataSource mExamDataSource;

    public TrainAssessPresenter(TrainExamContract.View view) {
        this.mView = view;
        // The data source is created here, so the presenter cannot be built without the remote
        // implementation.
        mExamDataSource = new RemoteTrainAssessDataSource();
        view.setPresenter(this);
    }

    @Override
    public void getExamListRequest(final boolean isRefresh) {
        mExamDataSource.getExamList(new TrainExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<QuestionNairesListBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onExamLoadedFail(String code, String message) {
                mView.showFail(code, message);
            }

            @Override
            public void onExamLoadedError() {
                mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // The first load always counts as a refresh, so the view replaces its list.
        getExamListRequest(true);
    }
}
