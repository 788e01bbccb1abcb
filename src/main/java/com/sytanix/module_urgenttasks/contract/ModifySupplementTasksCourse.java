/*
 * Pairs a presenter that submits an edited supplement task with a view that gets a success or
 * error callback.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.util.List;

public interface ModifySupplementTasksCourse {
    interface View extends BaseView<Presenter>{
        void addSupplementTasksSuccess();

        void addSupplementTasksError();
    }

    interface Presenter extends BasePresenter{
        /**
         * Takes seven positional arguments, six of them strings, so swapping id, dataId, name or
         * planId still compiles.
         */
        void submitSupplementTask(String id, String content, String dataId, String name, String planId, List<Enclosure>
                enclosures , String createDate);
    }

}
