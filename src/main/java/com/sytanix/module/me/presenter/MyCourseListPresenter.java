/*
 * Loads pages of the user's courses from a RemoteMyCourseDataSource and gives each page to the
 * view's refresh or load, depending on isRefresh. start asks for page 1 with 10 entries and finish
 * 0, as a refresh. Server failures carry a code and message to showCourseListFail, while transport
 * errors go to showCourseListError.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.me.bean.CourseInfoBean;
import com.sytanix.module.me.contract.MyCourseListContract;
import com.sytanix.module.me.model.MyCourseDataSource;
import com.sytanix.module.me.model.RemoteMyCourseDataSource;

import java.util.List;

public class MyCourseListPresenter implements MyCourseListContract.Presenter {
    private MyCourseListContract.View mView;
    private MyCourseDataSource mCourseDataSource;

    public MyCourseListPresenter(MyCourseListContract.View view) {
        mView = view;
        mCourseDataSource = new RemoteMyCourseDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The arguments are finish 0, page 1 and pageCount 10. isRefresh is true, so the reply
        // goes to refresh rather than load.
        getMyCourseListRequest(0,1,10,true);
    }

    @Override
    public void getMyCourseListRequest(int finish, int page, int pageCount, final boolean isRefresh) {
        mCourseDataSource.getMyCourseList(finish, page, pageCount,
                new MyCourseDataSource.LoadMyCoursesCallback() {
                    @Override
                    public void onMyCourseLoaded(List<CourseInfoBean> beanList) {
                       if(isRefresh){
                           mView.refresh(beanList);
                       }else {
                           mView.load(beanList);
                       }
                        // showCourseListNormal is called after the list is handed over, in both
                        // the refresh and the load branch.
                        mView.showCourseListNormal();
                    }

                    @Override
                    public void onMyCourseLoadedFail(int code, String msg) {
                        mView.showCourseListFail(code,msg);
                    }

                    @Override
                    public void onMyCourseLoadedError(String errorMsg) {
                        mView.showCourseListError(errorMsg);
                    }

                    @Override
                    public void onDataNotAvailable() {

                    }

                });

    }
}
