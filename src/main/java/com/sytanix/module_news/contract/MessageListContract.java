/*
 * Pairs a presenter that asks for one page of messages with a view told either the loaded list or
 * a failure text.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module_news.bean.MessageBean;

import java.util.List;

public interface MessageListContract {
    interface View {
        void getMessageList(List<MessageBean> list);
        void getMessageFail(String message);
    }

    interface Presenter {
        void getMessageList(String keyword, int page, String rows);
    }
}
