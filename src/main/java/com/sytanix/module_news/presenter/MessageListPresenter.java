/*
 * Loads the message-center list through a NewsSource and hands the view either the messages or an
 * error code; both failure paths end in the same view call.
 */
package com.sytanix.module_news.presenter;

import android.content.Context;

import com.sytanix.module_news.NewsSource;
import com.sytanix.module_news.bean.MessageBean;
import com.sytanix.module_news.contract.MessageListContract;
import com.sytanix.module_news.listener.NewsCenterInterface;

import java.util.List;

public class MessageListPresenter implements MessageListContract.Presenter{
    NewsSource source;
    MessageListContract.View v;

    public MessageListPresenter(MessageListContract.View v, Context c) {
        // Each presenter builds its own NewsSource from the given Context.
        source = new NewsSource(c);
        this.v = v;
    }

    @Override
    public void getMessageList(String userId, int pageIndex, String token) {
        source.GetMessageCenter(userId, pageIndex, token, new NewsCenterInterface.GetMessageListCallBack() {
            @Override
            public void onLoadSuccess(List<MessageBean> messages) {
                v.getMessageList(messages);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                // The code becomes text by concatenation, so 401 reaches the view as "401".
                v.getMessageFail(errorCode + "");
            }

            @Override
            public void onLoadError(int errorCode) {
                // Error and failure are handled alike, so the view cannot tell which path fired.
                v.getMessageFail(errorCode + "");
            }
        });

    }
}
