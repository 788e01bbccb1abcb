/*
 * Contract for creating a new supplementary task plan, like the edit contract but without an id;
 * the outcome is reported through a payload-free callback.
 */
package com.sytanix.module_urgenttasks.source;

import com.sytanix.module.common.bean.Enclosure;

import java.util.List;

public interface SupplementTasksSource {

    void addSupplementTasksPlain(String taskId, String name, String content, String createdDate, List<Enclosure> attachList, String status, AddSupplementTasksPlainCallBack callBack);

    interface AddSupplementTasksPlainCallBack {
        void addSupplementTasksSuccess();

        void addSupplementTasksError();
    }
}
