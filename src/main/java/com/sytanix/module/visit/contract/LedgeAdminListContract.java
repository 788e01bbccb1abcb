/*
 * Declares the view and presenter interfaces for a paged list of ledge records filtered by a begin
 * and end date. The isRefresh flag chooses between refresh and load on the view.
 */
package com.sytanix.module.visit.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.visit.bean.LedgeBean;

import java.util.List;

public interface LedgeAdminListContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void refresh(List<LedgeBean> ledgeBeanList);

        void load(List<LedgeBean> ledgeBeanList);

        void showError();

        void showNormal();
    }

    interface Presenter extends BasePresenter {

        void getLedgeListRequest(String beginDate, String endDate, int page, int rows, boolean isRefresh);

    }

}
