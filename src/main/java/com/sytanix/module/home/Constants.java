/*
 * Constants shared by the home module: addresses of the mobile service endpoints and identifiers
 * for article channels and list screens. As interface fields, every value is implicitly public,
 * static and final, so any class reads them without an instance and none can be reassigned. All
 * are built from literals, so they are compile-time constants that the compiler copies into the
 * classes that use them; changing a value means recompiling those classes. Several addresses end
 * in a question mark or an open token parameter, so callers finish them by appending a query
 * string or token.
 */
package com.sytanix.module.home;

public interface Constants {
    String GET_RECOMMEND_COURSE = "https://www.partyportal.example/api/mobile/RecommendCourse";

    /**
     * Channel codes are ints, unlike the string identifiers further down; 1117, 1118, 1121 and
     * 1122 appear again there as strings under other names, so editing one constant leaves its
     * counterpart unchanged.
     */
    int ARTICLE_CHANEL_DJYW = 1119; //党建要闻
    int ARTICLE_CHANEL_DYHD = 1118; //党员活动
    int ARTICLE_CHANEL_DYXX = 1121;
    int ARTICLE_CHANEL_DQSD = 1117;
    int ARTICLE_CHANEL_SQDT = 1122;
    int ARTICLE_CHANEL_DYFC = 1124; //党员风采
    String GET_COURSE_INFO_LIST = "https://www.partyportal.example/api/mobile/GetCourseInfoList";

    String GET_NOTICE_INFO_LIST = "https://www.partyportal.example/api/mobile/GetNoticeInfoList";

    String GET_ARTICLE_INFO_COUNT = "https://www.partyportal.example/api/mobile/GetActicleInfoCount";

    String GET_ARTICLE_INFO_LIST = "https://www.partyportal.example/api/mobile/GetArticleInfoList";

    /**
     * Ends with a question mark, as several addresses below do, so parameters are appended
     * directly without adding another separator.
     */
    String DISCUSS_LIST = "https://www.partyportal.example/api/mobile/DiscussList?";

    String ADD_DISCUSS = "https://www.partyportal.example/api/mobile/AddDiscuss?";

    String GET_LINK = "https://www.partyportal.example/api/mobile/GetLink";

    /**
     * These two use a different path segment from the mobile endpoints above, so a change to that
     * segment does not carry over to them.
     */
    String GET_HIS_PERSON_LIST = "https://www.partyportal.example/api/AppEnum/FigurePageList?";
    String GET_FIGURE_DETAIL = "https://www.partyportal.example/api/AppEnum/GetFigureDetail?";
    String LittleWishSpecified = "https://www.partyportal.example/api/mobile/LittleWishSpecified?";

    String GET_ARTICLE_DETAIL = "https://www.partyportal.example/api/mobile/GetArticleDetail?";
    String LittleWishEdit   = "https://www.partyportal.example/api/APPWish/LittleWishEdit";
    String LittleWishDelete   = "https://www.partyportal.example/api/AppWish/LittleWishDelete";

    //许愿池接口定义
    String LITTLE_WISH_CLAIM = "https://www.partyportal.example/api/APPWish/LittleWishClaim";
    String LITTLE_WISH_CREATE = "https://www.partyportal.example/api/APPWish/LittleWishCreate";
    String LITTLE_WISH_DETAIL = "https://www.partyportal.example/api/APPWish/LittleWishDetail";
    String LITTLE_WISH_LIST = "https://www.partyportal.example/api/APPWish/LittleWishList";
    String MY_LITTLE_WISH = "https://www.partyportal.example/api/APPWish/MyLittleWish";

    //党费缴纳页面
    String PARTY_PAYMENT = "https://www.partyportal.example/"+"/wechat/#/partyPayment?token=";
    //我的评价页面
    String MY_EVAL = "https://www.partyportal.example/"+"/wechat/#/myEval?token=";
    //排名页面
    String rankList = "https://www.partyportal.example/"+"/wechat/#/rankList?token=";

    String GROUP_LIST_Tree = "https://www.partyportal.example/api/mobile/GetGroupTree";

    String UserMonthTipsPageList="https://www.partyportal.example/api/UserMonthTipsPageList";

    String UserAddGriddingGroup="https://www.partyportal.example/api/UserAddGriddingGroup";

    String Get_VANINDEX = "https://www.partyportal.example/api/AppVan/GetVanIndex";

    String DelLoveAid = "https://www.partyportal.example/api/AppLoveAid/DelLoveAid";

    String ACTIVITY_PAGE_LIST = "https://www.partyportal.example/api/AppActivity/ActivityPageList";

    String AddUserMonthTips  = "https://www.partyportal.example/api/AddUserMonthTips";

    /**
     * Both end in a question mark for appended parameters and sit under the mobile path, while the
     * other wish operations use a separate wish path.
     */
    String CompleteLittleWish = "https://www.partyportal.example/api/mobile/CompleteLittleWish?";
    String LittleWishScore ="https://www.partyportal.example/api/mobile/LittleWishScore?" ;


/**************************下面是功能表相关****************/
    String PublicityList="1117";

    /**
     * Screen identifiers are strings, mostly digits but some plain words like this one, so code
     * that reads them must not assume they parse as numbers.
     */
    String CommunityDynamic="CommunityDynamic";

    String PartyLeisure="PartyLeisure";

    String noticeList="42";

    String newsList="1136";

    String agaianstList="1127";

    String educationList="1128";

    String thebeginningclass ="2168";

    String Partybuilding ="2167";

    String shengyin="2147";

    String zhengze="2146";

    String Readingclassics="347";

    String zaixian="350";

    String Povertyalleviation="2158";
    String jiufen="2171";

    String Gem="2157";

    String daode="340";
    String distancelearning = "348";

    String huimin="2148";

    String xianshen="2154";
    String wuran="2167";

    String dianbo="339";

    String shubao="2149";

    String dianzan="2159";

    String partymember="341";

    String Vanguard="2156";

    String beautifulcommunity="2160";

    /**
     * Holds the same text as Partybuilding and wuran, so the three names cannot be told apart at
     * runtime.
     */
    String achievementsList="2167";

    String dianping="2161";

    String jietou="2153";
    /**
     * StyleList, lianggongkai and thebeginningclass hold the same text, so a comparison against
     * any one of them also matches the other two.
     */
    String StyleList="2168";

    String lianggongkai="2168";

    String siyi="2170";

    String Chuanhuipeople="2165";

    String beautifulChuanhui="2164";

    String fengxian="2173";

    String PartyNews="1125";

    String PartyExpress ="1133";

    String Dyfc="dyfc";

    String PartyActivity="1118";

    /**
     * Same text as PartyActivity and as the int channel code 1118 above.
     */
    String PartyActivitiesList="1118";

    String PartyMembersList="1121";

    String communityList="1122";

    String policyList="1126";

    String appeal="2152";

    String community="2151";

    /**
     * Same text as PartyExpress; 1133 has no int channel code above.
     */
    String dangqingsudi="1133";
}
