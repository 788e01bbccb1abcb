/*
 * Contract for loading contacts. The presenter's request takes no arguments and hands its result
 * to loadContactList; no error callback is declared.
 */
package com.sytanix.module.common.contact;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.cn.Contact;

import java.util.List;

/***
 * 契约类
 */

public interface NotilePeopleContract {
    interface View extends BaseView<Presenter> {

    void loadContactList(List<Contact> contactList);
    }

    interface Presenter extends BasePresenter {

        void getContactListRequest();
    }
}
