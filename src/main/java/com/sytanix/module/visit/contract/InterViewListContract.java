/*
 * Declares the view and presenter interfaces for a paged interview list filtered by date range and
 * interview type. The presenter's isRefresh flag decides which view method receives the results.
 */
package com.sytanix.module.visit.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.visit.bean.InterviewBean;

import java.util.List;

public interface InterViewListContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        /**
         * Receives results of a request made with isRefresh true, while load receives the others.
         */
        void refresh(List<InterviewBean> interviewBeanList);

        void load(List<InterviewBean> interviewBeanList);

        void showError();

        void showNoLoginError();

        void showNormal();

        void showInterViewCount(int count);
    }

    interface Presenter extends BasePresenter {

        void getVisitListRequest(String startDate, String endDate, int interviewType, int page, int row, boolean isRefresh);

    }

}
