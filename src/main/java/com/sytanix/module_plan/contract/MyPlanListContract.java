/*
 * Pairs the user's plan list with its presenter. The filters and page all travel as strings, and a
 * successful answer brings the total count along with the page's rows.
 */
package com.sytanix.module_plan.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_plan.bean.PlanDataListInfo;

import java.util.List;

/**
 * 我的计划列表，连同总数
 */
public interface MyPlanListContract {

    interface View extends BaseView<Presenter> {
        void getMyPlanListSuccess(int total, List<PlanDataListInfo> list);

        void OnFailure();

        void OnError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMyPlanList(String cyberId, String userId, String key, String type, String pageIndex);
    }
}
