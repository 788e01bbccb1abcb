/*
 * Declares the ranking list contract. Unlike the other views here, this view also holds the rank
 * type, which the ranking fragments set on it before starting the presenter. Lists arrive through
 * refresh or load.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.me.bean.RankListBean;

import java.util.List;

public interface RankListContract {

    interface Presenter extends BasePresenter {
        void getRankListRequest(String rankType, boolean isRefresh);
    }

    interface View extends BaseView<Presenter> {

        void showError();
        void showNormal();
        void refresh(List<RankListBean> dataList);
        void load(List<RankListBean> dataList);

        String getRankType();
        void setRankType(String rankType);
        boolean isActive();
    }
}
