/*
 * Declares an asynchronous contact list request that hands the resulting list to a callback.
 */
package com.sytanix.module.common.source;

import com.sytanix.module.common.cn.Contact;

import java.util.List;

public interface NoticeContactDataSource {

    void getContactListRequest(LoadNoticeContactCallback callback);

    interface LoadNoticeContactCallback{
        void loadContactList(List<Contact> list);
    }
}
