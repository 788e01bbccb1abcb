/*
 * Fetches a paged, filtered list of plans for a management screen and passes the outcome to a
 * view. The constructor stores the view, builds its own PlanDataSource and registers itself with
 * the view; getManageList then forwards its five strings unchanged and relays success, failure or
 * error back through the view.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module_plan.bean.PlanDataListInfo;
import com.sytanix.module_plan.contract.ManageListContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.util.List;

public class ManageListPersenter implements ManageListContract.Presenter {
    private ManageListContract.View mView;
    private PlanDataSource dataSource;

    public ManageListPersenter(ManageListContract.View mView) {
        this.mView = mView;
        dataSource=new PlanDataSource();
        // Registering last means a view that calls back at once finds both fields already set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getManageList(String cyberId, String userId, String key, String type, String pageIndex) {
        dataSource.ManagePlanList(cyberId, userId, key, type, pageIndex, new PlanSource.ManagePlanList() {
            @Override
            public void getManagePlanListSuccess(List<PlanDataListInfo> list) {
                mView.getManageListSuccess(list);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }

            @Override
            public void OnError(String exception) {
                mView.OnError(exception);
            }
        });
    }
}
