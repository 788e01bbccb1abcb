/*
 * Contract pairing a group-list view with its presenter. Each presenter request takes a parent id
 * and is answered by the view's matching success callback with a list, or by an error callback
 * that carries no detail.
 */
package com.sytanix.module.common.contact;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;

import java.util.List;

/***
 * 契约类
 */

public interface GroupListCourse {
    /**
     * The view is bound to this contract's Presenter through BaseView's type parameter.
     */
    interface View extends BaseView<Presenter> {

        void getGroupListSuccess(List<GroupInfo> groupInfos);

        void getGroupListError();

        void getGriddingGroupListSuccess(List<GriddingGroupInfo> griddingGroupInfos);

        void getGriddingGroupListError();
    }

    interface Presenter extends BasePresenter {

        void getGroupList(String parentId);

        void getGriddingGroupList(String parentId);
    }
}
