/*
 * The view and presenter pair for loading the course channel list. The presenter's
 * getChannelListRequest delivers the result to refresh on success, or to the fail or error methods
 * otherwise. isActive lets the presenter check the view before it pushes results.
 */
package com.sytanix.module.courses.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.courses.data.bean.CourseChannelBean;

import java.util.List;

/**
 * 课程频道树：频道列表的请求与展示
 */
public interface ChannelListContract {

    interface View extends BaseView<Presenter> {
        void refresh(List<CourseChannelBean> list);

        void showChannelListNormal();

        /**
         * Gets a code and message for a failed response. Transport errors go to
         * showChannelListError with a message only.
         */
        void showChannelListFail(int code, String msg);

        void showChannelListError(String msg);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void getChannelListRequest();
    }
}
