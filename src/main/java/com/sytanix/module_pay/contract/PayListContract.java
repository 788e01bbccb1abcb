/*
 * Pairs the payment list view with its presenter. The presenter fetches a page and hands it to
 * refresh or load, depending on isRefresh.
 */
package com.sytanix.module_pay.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_pay.bean.PayBean;

import java.util.List;

public interface PayListContract {

    interface View extends BaseView<Presenter> {

        void load(List<PayBean> list);

        void refresh(List<PayBean> list);

        /**
         * The presenter passes 401 here when the user is not logged in.
         */
        void showFail(int type, String msg);

        void showError(String msg);

        void showNormal();

        boolean isActive();//判断是否活动

        String getStatus();

        void setStatus(String status);
    }

    interface Presenter extends BasePresenter {

        /**
         * status arrives as a String and is parsed to an int, so it must hold digits.
         */
        void getPayListRequest(String title, int page, int rows, String status, boolean isRefresh);
    }

}
