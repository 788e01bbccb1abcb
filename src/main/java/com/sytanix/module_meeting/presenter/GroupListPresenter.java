/*
 * Loads one level of the group tree for a view. getGroupList passes both arguments straight to
 * MeetingSource.getGroupTreeOneLevel and hands either the list or the error type to the view. Both
 * callbacks check view.isActive() first, so nothing reaches a view that is finishing. start() does
 * nothing, so nothing loads until getGroupList is called.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.TreeInfo;
import com.sytanix.module_meeting.listener.GroupListContract;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 组织列表：meetId、keyword 依次作为上级组织的 ParentId、ParentCode
 */
public class GroupListPresenter implements GroupListContract.Presenter {
    private MeetingSource source;
    private GroupListContract.View view;

    public GroupListPresenter(Context context, GroupListContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getGroupList(String meetId, String keyword) {
        source.getGroupTreeOneLevel(meetId, keyword, new MeetingCenterInterface.GetGroupListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<TreeInfo> data) {
                if (view.isActive()) view.onLoadGroupList(data);
            }

            @Override
            public void onLoadError(int errorType) {
                if (view.isActive()) view.onLoadError(errorType);
            }
        });
    }
}
