/*
 * Declares the thought report detail contract: the presenter fetches a report by id, and the view
 * is told only of success, error or failure, with no data or message passed.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface ThoughtReportDetailContract {
    interface View extends BaseView<Presenter> {
        // 获取详情成功
        void getDetailDataSuccess();
        // 获取详情失败
        void getDetailDataError();
        void getDetailDataFail();
    }

    interface Presenter extends BasePresenter {
        // 获取详情
        void getDetailData(String id);
    }
}
