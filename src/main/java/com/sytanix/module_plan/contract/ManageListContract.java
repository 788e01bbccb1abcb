/*
 * Pairs the managed-plans list screen with its presenter. The presenter takes organization, user,
 * keyword, status and page as strings, and the view gets a list, a bare failure or an error
 * message.
 */
package com.sytanix.module_plan.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_plan.bean.PlanDataListInfo;

import java.util.List;

/**
 * 管理的计划列表（按组织、人员、关键字、状态分页）
 */
public interface ManageListContract {

    interface View extends BaseView<Presenter> {
        void getManageListSuccess(List<PlanDataListInfo> list);

        void OnFailure();

        void OnError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getManageList(String cyberId, String userId, String key, String type, String pageIndex);
    }
}
