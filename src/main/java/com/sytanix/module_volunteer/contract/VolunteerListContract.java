/*
 * Pairs the my-activities list view with its presenter. The presenter fetches pages and calls back
 * refresh or load on the view, showFail for server errors and showError for network ones.
 */
package com.sytanix.module_volunteer.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_volunteer.bean.ActiveBean;

import java.util.List;

/**
 * 我的活动：我发布的（Status 4）、已报名的（isSign true）
 */
public interface VolunteerListContract {

    interface View extends BaseView<Presenter> {

        void refresh(List<ActiveBean> list);

        void load(List<ActiveBean> list);

        /**
         * type is the server's Type value, so the view can handle 401 apart from other errors.
         */
        void showFail(int type, String msg);

        void showError(String error);
    }

    interface Presenter extends BasePresenter {

        void getVolunteerRequest(int page, int rows, String Status, String isSign, boolean isRefresh);
    }
}
