/*
 * Groups the callback interfaces used by the course screens. One reports a clicked channel tree
 * node. One reports loaded channel and course lists, a single course's details, and the results of
 * adding or removing a collected course. The last reports the id of a selected course.
 */
package com.sytanix.module.courses;

import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.courses.data.bean.CourseChannelBean;
import com.sytanix.module.courses.data.bean.CourseInfo;

import java.util.List;

public interface ChnnelCallBack {

    interface TreeViewCallBack {
        void onChannelClick(TreeNode node);
    }

    interface CourseCallBack {

        void responseCourseChannelList(List<CourseChannelBean> list);

        void responseCourseInfoList(List<CourseInfo> list);

        void onCourseDetail(CourseInfo bean);

        void onCollectSuccess(int map, int pos);

        void onDeleteCollectSuccess(int map);

        void onDeleteCollectFail(String msg);
    }

    interface UpdateCourseList {
        void selectCourseSuccess(int courseId);
    }
}
