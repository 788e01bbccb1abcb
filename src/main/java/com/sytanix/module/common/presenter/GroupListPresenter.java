/*
 * Presenter that forwards group-list and gridding-group-list requests for a label to a data source
 * and relays each success or error callback straight to the view, without changing the lists.
 */
package com.sytanix.module.common.presenter;

import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;
import com.sytanix.module.common.contact.GroupListCourse;
import com.sytanix.module.common.source.GroupListSource;
import com.sytanix.module.common.source.darasource.GroupListDataSource;

import java.util.List;

public class GroupListPresenter implements GroupListCourse.Presenter{

    private GroupListCourse.View mView;
    private  GroupListSource source;

    public GroupListPresenter(GroupListCourse.View view){
        mView=view;
        source=new GroupListDataSource();
        // Registers itself with the view only after the source exists, so the view can call it
        // straight away.
        view.setPresenter(this);
    }
    /**
     * Does nothing at start; loading happens only when one of the getters is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getGroupList(String label) {
        source.getGroupList(label, new GroupListSource.GetGroudList() {
            @Override
            public void getGroupListSuccess(List<GroupInfo> list) {
                mView.getGroupListSuccess(list);
            }

            @Override
            public void getGroupListError() {
                mView.getGroupListError();
            }
        });
    }

    @Override
    public void getGriddingGroupList(String label) {
        // Same relay as getGroupList, carrying the gridding list type instead.
        source.getGriddingGroupList(label, new GroupListSource.GetGriddingGroupList() {
            @Override
            public void getGriddingGroupListSuccess(List<GriddingGroupInfo> list) {
                mView.getGriddingGroupListSuccess(list);
            }

            @Override
            public void getGriddingGroupListError() {
                mView.getGriddingGroupListError();
            }
        });
    }
}
