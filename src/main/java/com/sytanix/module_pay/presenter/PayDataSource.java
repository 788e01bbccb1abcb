/*
 * Loads one page of payment items and reports through exactly one of three callbacks.
 */
package com.sytanix.module_pay.presenter;

import com.sytanix.module_pay.bean.PayBean;

import java.util.List;

public interface PayDataSource {

    interface LoadPayCallback {

        void onPayLoaded(List<PayBean> payList);

        void onDataNotAvailable();

        void onNoLoginError();
    }

    void getPayList(String title, int type, int page, int rows, LoadPayCallback callback);

}
