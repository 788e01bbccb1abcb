package com.sytanix.module_pay.presenter;

import com.sytanix.module_pay.bean.PayBean;
import com.sytanix.module_pay.contract.PayListContract;

import java.util.List;

public class PayListPresenter implements PayListContract.Presenter {

    private PayListContract.View mView;
    private PayDataSource mPayDataSource;


    /**
     * setPresenter registers this instance with the view, so each new presenter replaces the
     * previous one there.
     */
    public PayListPresenter(PayListContract.View presenter) {
        mView = presenter;
        mPayDataSource = new RemotePayListDataSource();
        mView.setPresenter(this);
    }

    /**
     * 收费列表
     *
     * @param title     搜索条件
     * @param page      页数
     * @param rows      每页条数
     * @param type      收费状态
     * @param isRefresh 是否刷新
     */
    @Override
    public void getPayListRequest(String title, int page, int rows, String type, final boolean isRefresh) {

        // type must be a numeric string. Null or non-digit text throws NumberFormatException
        // before any request is sent.
        mPayDataSource.getPayList(title, Integer.parseInt(type), page, rows, new PayDataSource.LoadPayCallback() {
            @Override
            public void onPayLoaded(List<PayBean> payList) {

                if (isRefresh) {
                    mView.refresh(payList);
                } else {
                    mView.load(payList);
                }

                // Reached after both refresh and load results.
                mView.showNormal();

            }

            @Override
            public void onDataNotAvailable() {

                // A failed refresh shows the error view, with an empty message. A failed later
                // page leaves the list as it is; the view steps its page back.
                mView.showError("");

            }

            @Override
            public void onNoLoginError() {
                mView.showFail(401, "");
            }
        });
    }

    @Override
    public void start() {

    }


}
