/*
 * Loads the grade list for the registration screen: the constructor creates its own
 * GradeListDataSource and registers itself on the view, and getGradeList relays the source's list
 * or failure back to the view.
 */
package com.sytanix.module.main.register.presenter;

import com.sytanix.module.main.bean.GetDegreeBean;
import com.sytanix.module.main.register.module.GradeListDataSource;
import com.sytanix.module.main.register.module.GradeListSource;
import com.sytanix.module.main.register.view.GradeListCourse;

import java.util.List;

public class GradeListPresenter implements GradeListCourse.Presenter{

    private GradeListCourse.View mView;
    private GradeListSource source ;
    public GradeListPresenter(GradeListCourse.View mView){
        this.mView = mView ;
        source  = new GradeListDataSource();
        mView.setPresenter(this);
    }
    @Override
    public void getGradeList() {
        // The view gets the source's list as is; start is empty, so nothing loads until
        // getGradeList is called.
        source.getGradeList(new GradeListSource.GetGradeList() {
            @Override
            public void getGroupListSuccess(List<GetDegreeBean> getDegreeBeanList) {
                mView.getGradeListSuccess(getDegreeBeanList);
            }

            @Override
            public void getGroupListError() {
                mView.getGradeListError();
            }
        });

    }

    @Override
    public void start() {

    }

}
