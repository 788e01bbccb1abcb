/*
 * Fetches one page of all meetings for MeetingForManagerActivity's first tab and passes the list
 * or the error type to the view, but only while view.isActive() is true.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.listener.MeetingCenterContract;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 管理员的全部会议（MeetPageList）：Keyword 按会议名称，type 按类别；起止时间接口不支持，不发送
 */
public class MeetingCenterPresenter implements MeetingCenterContract.Presenter {
    private MeetingSource source;
    private MeetingCenterContract.View view;

    public MeetingCenterPresenter(Context context, MeetingCenterContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getMyMeetPageList(String Keyword, String type, String BeginTime, String overTime, String Order, String Sort, String page, String Rows) {
        // Sort comes before Order in the source call, the reverse of this method's parameter
        // order; the first and fourth source arguments are always empty, and page and Rows pass
        // through unchanged, e.g. page "2" with Rows "10".
        source.getMeetPageList("", Keyword, type, "", Sort, Order, page, Rows, new MeetingCenterInterface.GetMyMeetPageListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingInfo> obj) {
                if (view.isActive()) view.onLoadMyMeetPageList(obj);
            }

            @Override
            public void onLoadError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
