/*
 * Relays the address-list request to RemoteSearchAddressSource and passes each of its three
 * outcomes to the matching view method unchanged.
 */
package com.sytanix.module_photowall.presenter;

import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module_photowall.constract.SearchAddressContract;
import com.sytanix.module_photowall.model.RemoteSearchAddressSource;
import com.sytanix.module_photowall.model.SearchAddressDataSource;

import java.util.List;

public class SearchAddressPresenter implements SearchAddressContract.Presenter{

    private SearchAddressContract.View mView;
    private SearchAddressDataSource mSource;

    public SearchAddressPresenter(SearchAddressContract.View mView) {
        this.mView = mView;
        // The source is created here, but this constructor does not call setPresenter on the view.
        mSource = new RemoteSearchAddressSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAddressList() {
        mSource.getAddressList(new SearchAddressDataSource.SearchAddressCallback() {
            @Override
            public void getAddressListSuccess(List<SearchBean> beans) {
                mView.getAddressListSuccess(beans);
            }

            @Override
            public void getAddressListFail(int type, String message) {
                // Server rejections keep their numeric type and message; transport errors arrive
                // separately through getAddressListError.
                mView.getAddressListFail(type,message);
            }

            @Override
            public void getAddressListError(String error) {
                mView.getAddressListError(error);
            }
        });
    }
}
