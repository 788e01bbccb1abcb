/*
 * Pairs the list of a plan's supplements with its presenter, which asks by organization, plan id
 * and page, all as strings. The view gets the rows, a bare failure or a message.
 */
package com.sytanix.module_plan.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_plan.bean.SupplementListInfo;

import java.util.List;

/**
 * 一个计划的补充计划列表
 */
public interface MyPlanSuplleListContract {

    interface View extends BaseView<Presenter> {
        void getMyPlanSuplleListSuccess(List<SupplementListInfo> list);

        void OnFailure();

        void OnError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMyPlanSuplleList(String cyberId, String id, String pageIndex);
    }
}
