/*
 * Holds shared constants for the video module: a download root on external storage, course type
 * codes, and the endpoint addresses of the video portal. Every address is built by appending a
 * path to DEFAULTPREFIXNORMAL, so changing that prefix moves all endpoints at once. Several
 * endpoints end in '?' so a query string can follow them directly, while the rest end at the path.
 */
package com.sytanix.module_video;

import android.os.Environment;

/**
 * As interface fields, each constant is implicitly public, static and final, so any class can read
 * it by name or by implementing the interface.
 */
public interface Constants {

    /**
     * Computed once when the interface is initialised, from the external storage directory at that
     * moment, and ends with a slash so file names can be appended directly.
     */
    String downrootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hngb_video/";
    /*
    课程类型
     */
    //H5类型
    String COURSETYPE_H5 = "H5";
    //视频类型
    String COURSETYPE_MP4 = "Mp4";
    //AICC课程
    String COURSETYPE_JYAICC="JYAicc";
    //office课程
    String COURSETYPE_OFFICE= "Office";
    //scom课程
    String COURSETYPE_JYSCORM="JYScorm";
    //VR课程
    String COURSETYPE_VR="VR";
    /*
     * 音频类型
     */
    String COURSETYPE_MP3="Mp3";
    /*
    *富文本类型
     */
    String COURSETYPE_RICH_COURSE="H5RichCourse";
    /*
     *本地富文本类型
     */
    String COURSETYPE_NATIVE_RICH_COURSE="NativeRichCourse";

    /*
    *默认接口前缀
     */
    String DEFAULTPREFIXNORMAL = "http://www.video-portal.example/";
    /**
     * 获取最新的课程信息
     */
    String GET_COURSEINFO_LIST = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseInfoList?";
    /**
     * 获取用户的技能列表
     */
    String GET_USER_SKILL = DEFAULTPREFIXNORMAL + "api/appguid/GetUserSkill?";

    /**
     * 检查登录状态
     */
    String CheckLoginStatus = DEFAULTPREFIXNORMAL + "api/mobile/CheckLoginStatus?";
    /**
     * 获取课程详情
     */
    String GET_COURSEDETAIL = DEFAULTPREFIXNORMAL + "api/mobile/GetCourseDetail?";

    /**
     * 智能推荐接口
     */
    String INTELLIGENCE = DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourse?";

    /**
     * 微课接口
     */
    String SERIES_COURSE_CHANNEL = DEFAULTPREFIXNORMAL + "api//appcourseinfo/GetSeriesCourseChannelList";

    //组合推荐
    String RECOMMEND_COURSE_GROUP = DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourseGroup?";

    /**
     * 获取课程评论列表
     */
    String GETCOURSECOMMENTLIST = DEFAULTPREFIXNORMAL + "api/mobile/getCourseCommentList";

    /**
     * 添加课程评论
     */
    String ADDCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/AddCourseComment";

    /**
     * 删除课程评论
     */
    String DELCOURSECOMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";

    /**
     * 删除课程评论
     */
    String DEL_COURSE_COMMENT = DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";

    /**
     * 上传视频状态（开始视频，结束观看，进度等等
     */
    String UPLOADCOURSEPROCESS = DEFAULTPREFIXNORMAL + "api/appplay/UploadCourseProcess";

    /**
     * 同步用户学习数据
     */
    String SYNCUSERSTUDYDATA = DEFAULTPREFIXNORMAL + "api/mobile/SyncUserStudyData";

    /**
     * 上传时间节点
     */
    String UPLOADTIMENODE = DEFAULTPREFIXNORMAL + "api/mobile/UploadTimeNode";

}
