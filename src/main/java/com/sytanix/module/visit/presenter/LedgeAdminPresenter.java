/*
 * Presenter for the ledge record list, following the same flow as the interview list. The
 * constructor creates a remote ledge data source and registers with the view, and a single request
 * method pages through records between two dates.
 */
package com.sytanix.module.visit.presenter;

import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.contract.LedgeAdminListContract;
import com.sytanix.module.visit.source.LedgeAdminDataSource;
import com.sytanix.module.visit.source.darasource.RemoteLedgeAdminDataSource;

import java.util.List;

public class LedgeAdminPresenter implements LedgeAdminListContract.Presenter {

    private LedgeAdminListContract.View mView;

    private LedgeAdminDataSource ledgeAdminDataSource;

    public LedgeAdminPresenter(LedgeAdminListContract.View mView) {
        this.mView = mView;
        ledgeAdminDataSource = new RemoteLedgeAdminDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getLedgeListRequest(String beginDate, String endDate, int page, int row, final boolean isRefresh) {
        ledgeAdminDataSource.getLedgeAdminList(beginDate, endDate, page, row, new LedgeAdminDataSource.LedgeAdminCallback() {
            @Override
            public void onLedgeAdminLoaded(List<LedgeBean> ledgeBeanList) {
                // isRefresh, captured as final, sends a page to refresh or to load, and showNormal
                // is called after either.
                if (isRefresh) {
                    mView.refresh(ledgeBeanList);
                } else {
                    mView.load(ledgeBeanList);
                }
                mView.showNormal();
            }

            @Override
            public void onDataNotAvailable() {
                // Failure reaches the view only for a refresh, so a failed later page leaves the
                // view unchanged.
                if (isRefresh) {
                    mView.showError();
                }
            }
        });
    }

}
