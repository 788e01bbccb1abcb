/*
 * Contract for loading the address list: one asynchronous request whose outcome arrives through
 * one of three callback methods.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.home.data.bean.SearchBean;

import java.util.List;

public interface SearchAddressDataSource {

    void getAddressList(SearchAddressCallback callback);

    interface SearchAddressCallback {

        void getAddressListSuccess(List<SearchBean> beans);

        void getAddressListFail(int type, String message);

        void getAddressListError(String error);
    }
}
