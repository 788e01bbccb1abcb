package com.sytanix.module_volunteer;

/**
 * 常量接口
 */

public interface Constants {
    //------------------------------枚举接口

    //查询义工活动类型
    String GET_ENUM_LIST = "https://www.volunteer-portal.example/api/AppEnum/GetEnumList";


    //------------------------------------活动

    //活动列表

    String ACTIVITY_PAGE_LIST = "https://www.volunteer-portal.example/api/AppActivity/ActivityPageList";

    //活动详情
    String ACTIVITY_DETAIL = "https://www.volunteer-portal.example/api/AppActivity/ActivityDetail";

    //活动评论添加
    String ACTIVITY_COMMENT_ADD = "https://www.volunteer-portal.example/api/AppActivity/ActivityCommentAdd";

    //活动评论列表
    String ACTIVITY_COMMENT_LIST = "https://www.volunteer-portal.example/api/AppActivity/ActivityCommentList";

    //活动签到列表
    String ACTIVITY_SIGN_PAGE_LIST = "https://www.volunteer-portal.example/api/AppActivity/ActivitySignPageList";

    //活动签到创建
    String ACTIVITY_SIGN_CREATE = "https://www.volunteer-portal.example/api/AppActivity/ActivitySignCreate";

    //活动签到
    String ACTIVITY_SIGN_IN = "https://www.volunteer-portal.example/api/AppActivity/ActivitySignIn";

    //活动签到类型
    String ACTIVITY_SIGN_TYPE = "https://www.volunteer-portal.example/api/admin/appcommon/enumtype?type=SignType";


    //活动删除
    String ACTIVITY_DELETE = "https://www.volunteer-portal.example/api/AppActivity/ActivityDelete";

    //活动创建（发布活动）
    String ACTIVITY_CREATE = "https://www.volunteer-portal.example/api/AppActivity/ActivityCreate";

    //我的活动列表
    String ACTIVITY_LIST = "https://www.volunteer-portal.example/api/AppActivity/MyActivityList";
}
