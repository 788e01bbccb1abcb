/*
 * Loads the organisations for a meeting, and then the people in the organisation the user picked,
 * for a selection screen. Both requests go through one MeetingSource and return TreeInfo lists,
 * which are passed to the view only while it is active. Any failure goes to the same onLoadError.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.TreeInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingGroupAndUserContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 组织及其人员：先列组织，再按所选组织（GroupId）列人员
 */
public class MeetingGroupAndUserPresenter implements MeetingGroupAndUserContract.Presenter {
    /**
     * Built from the constructor's context. It is the only route to the server for both requests.
     */
    private MeetingSource source;
    private MeetingGroupAndUserContract.View view;

    public MeetingGroupAndUserPresenter(Context context, MeetingGroupAndUserContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so the view must start with getGroupList itself.
     */
    @Override
    public void start() {
    }

    @Override
    public void getGroupList(String meetId, String keyword) {
        // meetId and keyword are forwarded unchanged. The TreeInfo list goes to onGetGroupList.
        source.getGroupTreeOneLevel(meetId, keyword, new MeetingCenterInterface.GetGroupListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<TreeInfo> data) {
                if (view.isActive()) view.onGetGroupList(data);
            }

            @Override
            public void onLoadError(int errorType) {
                if (view.isActive()) view.onLoadError(errorType);
            }
        });
    }

    /**
     * 人员接口没有会议和部门条件，MeetId、deptId 不发送
     */
    @Override
    public void getMeetingUserList(String MeetId, String userName, String signStatus, String Order, String sort, String page, String Rows, String GroupId, String deptId) {
        // userName, GroupId and signStatus fill the first, third and fourth places, and sort comes
        // before Order. The people arrive as TreeInfo nodes, the same type as the organisations.
        source.getMeetingJoinList(userName, "", GroupId, signStatus, "", sort, Order, page, Rows, new MeetingCenterInterface.GetMeetingJoinListCallback() {
            @Override
            public void onGetJoinListSuccess(ArrayList<TreeInfo> data) {
                if (view.isActive()) view.onGetMeetingUserList(data);
            }

            @Override
            public void onGetJoinListError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
