/*
 * Requests one page of supplement entries for a cyberId and id and passes them to a view. The
 * constructor stores the view, builds a private PlanDataSource and registers itself last.
 * getMyPlanSuplleList forwards its three strings unchanged and relays success, error or failure
 * through the view.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module_plan.bean.SupplementListInfo;
import com.sytanix.module_plan.contract.MyPlanSuplleListContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.util.List;

public class MyPlanSuplleListPresenter implements MyPlanSuplleListContract.Presenter {
    private MyPlanSuplleListContract.View mView;
    private PlanDataSource dataSource;

    public MyPlanSuplleListPresenter(MyPlanSuplleListContract.View mView) {
        this.mView = mView;
        dataSource=new PlanDataSource();
        mView.setPresenter(this);
    }

    /**
     * Empty, so nothing loads until the view asks for a page.
     */
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanSuplleList(String cyberId, String id, String pageIndex) {
        dataSource.MyPlanSuplleList(cyberId, id, pageIndex, new PlanSource.MyPlanSuplleList() {
            @Override
            public void getMyPlanSuplleListSuccess(List<SupplementListInfo> list) {
                // Only the list is passed on; unlike MyPlanListPresenter, no total count comes
                // with it.
                mView.getMyPlanSuplleListSuccess(list);
            }

            @Override
            public void OnError(String exception) {
                mView.OnError(exception);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }
        });
    }
}
