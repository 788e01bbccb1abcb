/*
 * Declares the paged course-list contract. The presenter fetches by page number, page size and
 * type, and the view receives lists through refresh or load. The view also shows a normal state, a
 * failed state with a type code, or an error state.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.me.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseListContract {
    interface View extends BaseView<Presenter> {
        //刷新、加载课程列表
        void refresh(List<CourseInfoBean> dataList);
        void load(List<CourseInfoBean> dataList);

        void  showCourseListNormal();
        void  showCourseListFail(int type, String msg);
        void showCourseListError(String msg);


        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        void getMyCourseListRequest(int page, int pageCount, int type, boolean isRefresh);
    }
}
