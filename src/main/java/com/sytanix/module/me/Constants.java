/*
 * Holds the server endpoint URLs and identity status codes for the "me" module. Interface fields
 * are implicitly public static final, so callers read them as Constants.NAME without an instance.
 */
package com.sytanix.module.me;

public interface Constants {
    String GET_USER_COURSE_INFO_LIST = "https://www.app-server.example/api/mobile/GetUserCourseInfoList";

    //身份标识
    String STATUS_STUDENT = "1";
    /**
     * The identity codes are strings, so they must be compared with equals against string values,
     * not as numbers.
     */
    String STATUS_COURSE = "2";
    String STATUS_GROUP = "3";

    /**
     * 任务排行
     */

    String GET_RANK_INFO_LIST = "https://www.app-server.example/api/mobile/GetRankInfoList";

    /**
     * 我的收藏
     */

    String GET_MY_FAVORITE = "https://www.app-server.example/api/mobile/MyFavorite";
//文章详情
    String ARTICLE_DETAIL = "https://www.app-server.example/api/mobile/GetArticleDetailMore";
 //书籍详情
    String BOOK_DETAIL = "https://www.app-server.example/api/mobile/GetBookDetail";

    //删除
    String FAVORITE_DELETE = "https://www.app-server.example/api/mobile/FavoriteDelete";
    //批量删除
    String FAVORITE_DELETES = "https://www.app-server.example/api/mobile/FavoriteDeletes";
/**
 * 个人中心
 */
    String GET_USER_INFO = "https://www.app-server.example/api/mobile/GetUserInfo";
//身份信息更新
    String  UPDATE_USER_INFO = "https://www.app-server.example/api/mobile/UpdateUserInfo";

/**
 * Photo, email and password each have their own endpoint, apart from the general UpdateUserInfo
 * call.
 */
String SET_USER_PHOTO = "https://www.app-server.example/api/mobile/SetUserPhoto";

    String SET_USER_EMAIL = "https://www.app-server.example/api/mobile/SetUserEmail";

    String SET_USER_PASSWORD = "https://www.app-server.example/api/mobile/SetUserPassword";





    /**
     * The score-by-day call sits under the AppEnum path rather than the mobile path.
     */
    String GetUserScoreByDay =  "https://www.app-server.example/api/AppEnum/GetUserScoreByDay";

    String SignIn = "https://www.app-server.example/api/mobile/SignIn";

/**
 * 我的思想汇报
 */
    //删除
    String DEL_MY_IDEO = "https://www.app-server.example/api/AppIdeo/IdeoDelete";
    //添加
    String ADD_MY_IDEO = "https://www.app-server.example/api/AppIdeo/IdeoCreate";
    //编辑
    String EDIT_MY_IDEO = "https://www.app-server.example/api/AppIdeo/IdeoEdit";
    String GET_MY_IDEO_LIST= "https://www.app-server.example/api/AppIdeo/MyIdeoPageList";
//我的思想汇报详情
    String GET_MY_IDEO_DETAIL= "https://www.app-server.example/api/AppIdeo/IdeoDetail";


    /**
     * 我的爱心帮扶
     */
    String LOVE_AID_LIST= "https://www.app-server.example/api/APPLoveAid/MyLoveAidPageList";

    String LOVE_AID_CREATE= "https://www.app-server.example/api/AppLoveAid/LoveAidCreate";

    String MY_LOVE_AID_DETAIL = "https://www.app-server.example/api/AppLoveAid/MyLoveAidDetail";


    /**
     * A shared file upload endpoint with its own AppFile path.
     */
    String UPLOAD_ATTACHMENT = "https://www.app-server.example/api/AppFile/UploadAttachment";

    /**
     * These two are web page addresses with a hash route, not API calls. Each ends in '?' so a
     * query string can be appended directly.
     */
    String SCORE_RULE = "https://www.app-server.example//wechat#/scoreRule?";
    String POINT_DETAIL = "https://www.app-server.example//wechat/#/scoreDetail?";

}
