/*
 * Model-layer contract: three paged course list fetches report through CourseCallBack, and the
 * channel fetch reports through ChannelCallBack.
 */
package com.sytanix.module_video.data;

import com.sytanix.module_video.bean.ChannelBean;
import com.sytanix.module_video.bean.CourseInfo;

import java.util.List;

/**
 * 获取数据的入口
 * 模型层
 */
public interface CourseDataSource {


    //智能推荐的课程列表
    void getIntellCourseList(int page, CourseCallBack callBack);

    //最新课程
    void getNewCourseList(int page, CourseCallBack callBack);

    //发布的课程列表
    void getCCtvReleaseCourseList(int page, CourseCallBack callBack);

    //分类
    void getCCtvChannelList(ChannelCallBack channelCallBack);


    interface CourseCallBack {
        void onGetCourseSuccess(List<CourseInfo> data);
        void onCourseFailure(String retDetail);
    }

    /**
     * Has no failure method, so an implementation cannot report a failed channel fetch through it.
     */
    interface ChannelCallBack {
        void onCCtvChannel(List<ChannelBean> channelBeans);
    }

}
