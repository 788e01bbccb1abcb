/*
 * Requests one page of plans for a cyberId and userId, filtered by key and type, and passes it
 * with a total count to a view. The constructor stores the view, builds a private PlanDataSource
 * and registers itself last. getMyPlanList forwards its five strings unchanged and relays success,
 * failure or error through the view.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module_plan.bean.PlanDataListInfo;
import com.sytanix.module_plan.contract.MyPlanListContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.util.List;

public class MyPlanListPresenter implements MyPlanListContract.Presenter {
    private MyPlanListContract.View mView;
    private PlanDataSource dataSource;

    public MyPlanListPresenter(MyPlanListContract.View mView) {
        this.mView = mView;
        dataSource=new PlanDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyPlanList(String cyberId, String userId, String key, String type, String pageIndex) {
        dataSource.MyPlanList(cyberId, userId,  key, type, pageIndex, new PlanSource.MyPlanList() {
            @Override
            public void getMyPlanListSuccess(int total,List<PlanDataListInfo> list) {
                // Unlike the list in ManageListPersenter, this success carries a total beside the
                // page, and both are passed on as received.
                mView.getMyPlanListSuccess(total,list);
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
