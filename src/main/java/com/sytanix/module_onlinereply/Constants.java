/*
 * Holds the string status codes that the screens switch on for items that have not started, are
 * running or have finished, plus the server addresses for listing questions, loading one, paging
 * and posting replies, and fetching challenge data. The codes are compile-time constants so they
 * can serve as switch case labels.
 */
package com.sytanix.module_onlinereply;

/**
 * 网上答题常量类
 */
public interface Constants {

    /*未开始*/
    String STATUS_NORMAL = "1";
    /*进行中*/
    String STATUS_DOING = "2";
    /*已结束*/
    String STATUS_FINISH = "3";

    // 网上答题列表；
    String GET_ONLINE_ANSWER_LIST = "https://www.partyportal.example/api/AppOnlineReply/OnlineReplyPageList";

    // 网上答题详情;
    String GET_ONLINE_REPLY_DETAIL = "https://www.partyportal.example/api/AppOnlineReply/OnlineReplyDetail";

    // 回复列表;
    String GET_REPLY_LIST = "https://www.partyportal.example/api/AppOnlineReply/ReplyPageList";

    // 回复创建;

    String REPLY_CREATE = "https://www.partyportal.example/api/AppOnlineReply/ReplyCreate";

    String GetMyChallengeList = "https://www.partyportal.example/api/mobile/GetMyChallengeList";
    String GetMyChallengeInfo = "https://www.partyportal.example/api/mobile/GetMyChallengeInfo";

}
