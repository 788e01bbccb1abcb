/*
 * Declares the view and presenter interfaces for one interview's detail screen: loading the
 * interview itself, paging through its linked ledge records, and deleting one of them by id.
 */
package com.sytanix.module.visit.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.LedgeBean;

import java.util.List;

public interface InterViewDetailContract {

    interface View extends BaseView<Presenter> {

        void loadInterviewDetail(InterviewBean detailBean);

        void loadInterviewLedgeList(List<LedgeBean> ledgeBeanList);

        /**
         * Called after a delete request finishes, and carries no data.
         */
        void loadInterviewLedgeDel();
    }

    interface Presenter extends BasePresenter {

        void getVisitDetailRequest(int interViewId);

        void getVisitDetailLedgeListRequest(int interViewId, int pageNum, int pageSize);

        void delLedgeRequest(int ledgeId);

    }

}
