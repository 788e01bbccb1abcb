/*
 * Holds the portal endpoint URLs for channels, articles, books, course lists, course details and
 * collected courses. It also holds the three sort-field keys that CourseFragment gives its course
 * list tabs, for newest, most clicked and best-rated ordering.
 */
package com.sytanix.module.courses;

public interface Constants {

    //頻道列表
    String GET_CHANNELINFO_LIST = "https://www.portal.example/api/getChannelInfoList";

    //頻道列表
    String GET_CHANNEL_INFO_LIST = "https://www.portal.example/api/mobile/GetChannelInfoList";

    //服務資訊
    String GET_ARTICLE_LIST = "https://www.portal.example/api/mobile/getArticleInfoList";

    //好書推薦
    String GET_BOOK_LIST = "https://www.portal.example/api/mobile/GetBookInfoList?";

    //課程列表
    String GET_COURSE_LIST = "https://www.portal.example/api/mobile/GetCourseInfoList";

    //更新課程列表
    String GET_COURSEINFO_LIST = "https://www.portal.example/api/mobile/getCourseInfoList";

    //課程詳情
    String GetCourseDetail = "https://www.portal.example/api/mobile/getUserCourseInfo";

    //我的收藏
    String GET_MY_COURSE = "https://www.portal.example/api/getUserCourseInfo";

    //收藏課程
    String UpdateUserCourse = "https://www.portal.example/api/UpdateUserCourse";

    //课程排序方式
    String COURSE_NEWEST = "CreateDate";  //最新

    /**
     * Each sort value here is passed unchanged to CourseListFragment.setSort, one per tab in
     * CourseFragment.
     */
    String COURSE_HOTTEST = "ClickCount";  //最热

    String COURSE_BEST = "CommentScore";  //好评
}
