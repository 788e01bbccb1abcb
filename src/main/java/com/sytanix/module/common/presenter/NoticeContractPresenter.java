/*
 * Presenter that loads the notice contact list from a remote source and hands it to the view; only
 * a loaded-list callback exists, so no error path reaches the view.
 */
package com.sytanix.module.common.presenter;

import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.contact.NotilePeopleContract;
import com.sytanix.module.common.source.NoticeContactDataSource;
import com.sytanix.module.common.source.darasource.RemoteNoticeContactPlainSource;

import java.util.List;

public class NoticeContractPresenter implements NotilePeopleContract.Presenter {


    private NotilePeopleContract.View mView;

    private NoticeContactDataSource mNoticeDataSource;


    public NoticeContractPresenter(NotilePeopleContract.View view) {

        mView = view;
        // Source is created before setPresenter, so the view can request contacts as soon as it is
        // registered.
        mNoticeDataSource = new RemoteNoticeContactPlainSource();

        mView.setPresenter(this);
    }


    @Override
    public void start() {
    }

    @Override
    public void getContactListRequest() {

        mNoticeDataSource.getContactListRequest(new NoticeContactDataSource.LoadNoticeContactCallback() {
            @Override
            public void loadContactList(List<Contact> ContactList) {

                mView.loadContactList(ContactList);
            }
        });

    }

}
