/*
 * Pairs the group list presenter with its view. The presenter fetches child groups of a parent id.
 * The view gets the list through refresh or load, depending on isRefresh, or gets showFail or
 * showError.
 */
package com.sytanix.module.organize.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.organize.bean.OrganizeBean;

import java.util.List;

public interface OrganizeFragmentContract {
    interface Presenter extends BasePresenter {
        void getOrganizeListRequest(int ParentId,boolean isRefresh);
        void GetGriddingGroupList(int ParentId,boolean isRefresh);
    }

    interface View extends BaseView<Presenter> {
        void refresh(List<OrganizeBean> list);
        void load(List<OrganizeBean> list);
        void showError(String msg);
        /**
         * type is the server's Type code and msg its Message text, passed on unchanged.
         */
        void showFail(int type,String msg);
        void showNormal();
        boolean isActive();
    }
}
