/*
 * Defines the contract for the party history figure list. The view gets the first page through
 * refresh, later pages through load, or an error with no detail. The presenter fetches one page at
 * a time.
 */
package com.sytanix.module.home.pioneer_index;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.home.data.bean.HisPersonInfo;

import java.util.List;

/**
 * 党史人物列表
 */
public interface HisPersonListContract {

    /**
     * Extending BaseView<Presenter> is how the view receives its presenter through setPresenter.
     */
    interface View extends BaseView<Presenter> {
        void refresh(List<HisPersonInfo> list);

        void load(List<HisPersonInfo> list);

        /**
         * No code or message is passed, so the view can only show a generic error.
         */
        void showHisPersonListError();
    }

    interface Presenter extends BasePresenter {
        /**
         * @param isRefresh true：第一页，替换列表；false：加载更多
         */
        void getHisPersonListRequest(int page, boolean isRefresh);
    }
}
