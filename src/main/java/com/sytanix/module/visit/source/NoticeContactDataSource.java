package com.sytanix.module.visit.source;

import com.sytanix.module.common.cn.Contact;

import java.util.List;

/**
 * Declares the contact list request, whose callback offers only a success method for the loaded
 * contacts.
 */
public interface NoticeContactDataSource {
    public interface  LoadNoticeContactCallback{
        void loadContactList(List<Contact> contactList);
    }

    void getContactListRequest(LoadNoticeContactCallback callback);
}
