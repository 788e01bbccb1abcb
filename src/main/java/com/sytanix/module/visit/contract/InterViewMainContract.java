/*
 * Declares the view and presenter interfaces for a screen that shows an interview list and its
 * count. Both are fetched in one request using a date range, an interview type and two further
 * integer filters.
 */
package com.sytanix.module.visit.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.visit.bean.InterviewBean;

import java.util.List;

public interface InterViewMainContract {

    interface View extends BaseView<Presenter>{
        void showInterViewList(List<InterviewBean> interviewBeanList);

        void showError();

        void showNoLoginError();

        void showInterViewCount(int count);
    }

    interface Presenter extends BasePresenter{
        void getInterViewListRequest(String startDate, String endDate, int interviewType, int type, int num);
    }

}
