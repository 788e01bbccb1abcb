/*
 * Sends a thought report detail request by id to a ThoughtReportDetailDataSource and maps its
 * success, error and fail outcomes one to one onto the view. The constructor builds the data
 * source and registers with the view. start issues no request, so getDetailData must be called to
 * load anything.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.me.contract.ThoughtReportDetailContract;
import com.sytanix.module.me.model.ThoughtReportDetailDataSource;
import com.sytanix.module.me.model.ThoughtReportDetailSource;

public class ThoughtReportDetailPresenter implements ThoughtReportDetailContract.Presenter {
    ThoughtReportDetailContract.View mView;
    ThoughtReportDetailSource thoughtReportDetailSource;

    public ThoughtReportDetailPresenter(ThoughtReportDetailContract.View view) {
        this.mView = view;
        thoughtReportDetailSource = new ThoughtReportDetailDataSource();
        // Registration happens after the data source exists, so the view may call getDetailData as
        // soon as setPresenter returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDetailData(String id) {
        thoughtReportDetailSource.getDetailData(id, new ThoughtReportDetailSource.GetDetailData() {
            @Override
            public void getDetailDataSuccess() {
                mView.getDetailDataSuccess();
            }

            @Override
            public void getDetailDataError() {
                mView.getDetailDataError();
            }

            @Override
            public void getDetailDataFail() {
                mView.getDetailDataFail();
            }
        });
    }
}
