/*
 * Groups listener interfaces for tree-node clicks, course channel and course list results, a
 * single course detail, a video completion report carrying two ints, and user info.
 */
package com.sytanix.module_video.callback;

import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module_video.bean.CourseInfo;
import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.util.List;

/**
 * 回调接口
 */
public interface ChnnelCallBack {


    /**
     *树形结构回调
     */
    interface TreeViewCallBack {
        //点击树形结构返回获取到的Node
        void onChannelClick(TreeNode treeNode);
    }




    /**
     * 课程相关回调
     */

    interface CourseCallBack {
        void responseCourseChannelList(List<CourseChannelBean> channelBeanList);
        void responseCourseInfoList(List<CourseInfo> courseBeanList);
        void onCourseDetail(CourseInfo courseDetailInfo);
    }

    /**
     * Has the same onCourseDetail signature as CourseCallBack, so a class that needs only detail
     * results can implement this one without the list methods.
     */
    interface CourseDetailCallBack{
        void onCourseDetail(CourseInfo courseInfo);
    }
    /**
     * 其他回调
     */
    interface VideoCompelteInterface {
        void VideoCompelteListener(int position, int progress);
    }

    interface UserInfoInterface {
        void responseUserInfo(UserInfoBean userInfoBean);
    }

}
