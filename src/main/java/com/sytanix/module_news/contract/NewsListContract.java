/*
 * Links a news list screen to its presenter. The presenter asks for notices, a news list or the
 * channels of one news type, and each answer comes back through the matching view callback; a
 * logout signal has its own callback.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module_news.bean.GetArticleChannelInfo;
import com.sytanix.module_news.bean.GetNoticeInfo;

import java.util.ArrayList;

public interface NewsListContract {

    interface Presenter{
        void getNoticeList(String noticeType, String noticeChannel, String noticeOrder);

        void getNewsList(String Type ,String Keyword, String Sort, String Order);

        void getNewsChannelList(String newsType);
    }

    interface View {
        void onGetNoticelList(ArrayList<GetNoticeInfo> data);

        /**
         * The list is untyped, so its element type is fixed only by whatever fills it.
         */
        void onGetNewsList(ArrayList data);

        void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> data);

        void onLogout();
    }
}
