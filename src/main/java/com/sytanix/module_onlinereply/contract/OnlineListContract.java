/*
 * Pairs the online list view with its presenter, which requests one page of items filtered by
 * group, title and status. The view receives the items as a refresh or a load, and it also holds
 * the status string for its tab.
 */
package com.sytanix.module_onlinereply.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_onlinereply.bean.OnlineListBean;

import java.util.List;

public interface OnlineListContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void showError(String error);

        void showNormal();

        void showFail(int type, String msg);

        void refresh(List<OnlineListBean> onlineListBeen);

        void load(List<OnlineListBean> onlineListBeen);

        /**
         * The fragment hands its status to the list view through setStatus before any request is
         * made.
         */
        String getStatus();

        void setStatus(String Statu);
    }

    interface Presenter extends BasePresenter {
        void getOnlineListRequest(String GroupId, String Title, int page, int rows, String status, boolean isRefresh);
    }
}
