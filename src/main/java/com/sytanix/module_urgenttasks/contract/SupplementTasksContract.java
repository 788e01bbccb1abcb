/*
 * Pairs a presenter that submits a new supplement task with a view that is told of success or
 * error.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.util.List;

public interface SupplementTasksContract {

    interface View extends BaseView<Presenter>{
        void addSupplementTasksSuccess();

        void addSupplementTasksError();
    }

    interface Presenter extends BasePresenter{
        /**
         * Unlike the edit call in ModifySupplementTasksCourse, this takes no createDate and puts
         * name last, so arguments cannot be passed in the same order to both calls.
         */
        void submitSupplementTask(String id,String content,String dataId, String planId, List<Enclosure>
                enclosures,String name);
    }

}
