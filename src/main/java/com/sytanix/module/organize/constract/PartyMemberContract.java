/*
 * Pairs the member list presenter with its view. The presenter fetches one page of members, either
 * by group id or by gridding group id. The view gets them through refresh or load, depending on
 * isRefresh.
 */
package com.sytanix.module.organize.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.PartyMemberBean;

import java.util.List;

public interface PartyMemberContract {
    interface Presenter extends BasePresenter {
        /**
         * page and rows go to the server as the Page and Rows parameters.
         */
        void getPartyMemberListRequest(int GroupId, int page, int rows, boolean isRefresh);

        void UserListByGriddingGroupId(int GriddingGroupId,int page, int rows,boolean isRefresh);
    }

    interface View extends BaseView<Presenter> {
        void refresh(List<PartyMemberBean> list);
        void load(List<PartyMemberBean> list);
        void showError(String msg);
        void showFail(int type,String msg);
        void showNormal();
        boolean isActive();
    }
}
