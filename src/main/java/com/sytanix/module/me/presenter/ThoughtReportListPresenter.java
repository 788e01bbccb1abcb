/*
 * Passes thought report list and delete requests from the view to a ThoughtReportListDataSource
 * and forwards each outcome to the matching view method. Error outcomes include the server
 * message. start sends no request, so the view must call getData to load a page. Page and rows
 * stay strings all the way to the request.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.me.bean.ThoughtReport;
import com.sytanix.module.me.contract.ThoughtReportListContract;
import com.sytanix.module.me.model.ThoughtReportListDataSource;
import com.sytanix.module.me.model.ThoughtReportListSource;

import java.util.List;

public class ThoughtReportListPresenter implements ThoughtReportListContract.Presenter {
    ThoughtReportListContract.View mView;
    ThoughtReportListSource thoughtReportListSource;

    public ThoughtReportListPresenter(ThoughtReportListContract.View view) {
        this.mView = view;
        thoughtReportListSource = new ThoughtReportListDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(String status, String page, String rows) {
        // status, page and rows are passed through untouched, so their format is the view's
        // responsibility.
        thoughtReportListSource.getData(status, page, rows, new ThoughtReportListSource.GetListData() {
            @Override
            public void getListDataSuccess(List<ThoughtReport> list) {
                mView.getListDataSuccess(list);
            }

            @Override
            public void getListDataError(String msg) {
                mView.getListDataError(msg);
            }

            @Override
            public void getListDataFail() {
                mView.getListDataFail();
            }
        });
    }

    @Override
    public void delData(String id) {
        // A successful delete only calls delSuccess. The list is not fetched again here, so any
        // reload is up to the view.
        thoughtReportListSource.delData(id, new ThoughtReportListSource.DelData() {
            @Override
            public void delSuccess() {
                mView.delSuccess();
            }

            @Override
            public void delError(String msg) {
                mView.delError(msg);
            }

            @Override
            public void delFail() {
                mView.delFail();
            }
        });
    }
}
