/*
 * Loads the course channel list asynchronously and reports the outcome through one
 * LoadChannelCallback. There are separate paths for data, a failed response, an error and no data.
 */
package com.sytanix.module.courses.data;

import com.sytanix.module.courses.data.bean.CourseChannelBean;

import java.util.List;

/**
 * 课程频道数据
 */
public interface ChannelDataSource {

    interface LoadChannelCallback {
        void onChannelLoaded(List<CourseChannelBean> list);

        /**
         * Gets a type code with its message, unlike onChannelLoadedError, which gets only a
         * message.
         */
        void onChannelLoadedFail(int type, String message);

        void onChannelLoadedError(String message);

        void onDataNotAvailable();
    }

    void getChannelList(LoadChannelCallback callback);
}
