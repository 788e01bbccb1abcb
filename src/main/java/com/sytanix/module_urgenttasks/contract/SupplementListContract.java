/*
 * Pairs a presenter that fetches one page of supplement entries for a plan, given page index, page
 * size and plan id, with a view. The view receives that page as a list of SupplementListInfo or
 * gets an error callback.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_urgenttasks.bean.SupplementListInfo;

import java.util.List;

public interface SupplementListContract {
    interface View extends BaseView<Presenter>{
        void getListSuccess( List<SupplementListInfo> supplementListInfos);

        void getListError();
    }

    interface Presenter extends BasePresenter{
        void getList(int PageIndex,int PageSize,String PlanId);
    }

}
