/*
 * Connects a "my exams" view to a remote data source for the user's own exams. Each request is
 * passed on with its paging arguments. The callback sends results to refresh or load, based on the
 * flag captured at request time. Coded failures go to showNormal and other failures to showError.
 */
package com.sytanix.module.exam.exam_fragment_main;

import com.sytanix.module.exam.data.MyExamDataSource;
import com.sytanix.module.exam.data.bean.ExamInfoBean;
import com.sytanix.module.exam.data.source.RemoteMyExamDataSource;

import java.util.List;

/**
 * 我的考试Presenter
 */

public class MyExamFragmentPresenter implements MyExamFragmentContract.Presenter {

    private MyExamFragmentContract.View mView;
    private MyExamDataSource mMyExamDataSource;
    /**
     * The presenter registers itself on the view during construction, so the view holds it before
     * any request is made.
     */
    public MyExamFragmentPresenter(MyExamFragmentContract.View mView){
        this.mView = mView;
        mMyExamDataSource = new RemoteMyExamDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getExamListRequest(int page, int size, String type, final boolean isRefresh) {
        mMyExamDataSource.getExamList(page, size, type, new MyExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> list) {
                // isRefresh is captured from the call that created this callback, so overlapping
                // requests each go to the method they asked for.
                if (isRefresh) {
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
                // A refresh shows the error state; after a failed next-page load the view steps its
                // page back.
                mView.showError();
            }
        });
    }

    @Override
    public void start() {
        // The first load asks for page 1 with 20 items and an empty type filter, regardless of the
        // view's own paging settings.
        getExamListRequest(1, 20, "", true);
    }
}
