/*
 * Pairs a view that is told of an organization address list, of a failure with a type and message,
 * or of an error text, with a presenter whose single call starts that load.
 */
package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.home.data.bean.SearchBean;

import java.util.List;

/**
 * 选择地区：取组织机构列表
 */
public interface SearchAddressContract {

    interface View extends BaseView<Presenter> {

        void getAddressListSuccess(List<SearchBean> list);

        void getAddressListFail(int type, String msg);

        void getAddressListError(String error);
    }

    interface Presenter extends BasePresenter {

        void getAddressList();
    }
}
