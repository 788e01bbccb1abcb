/*
 * Loads one page of the current user's meetings and passes it to the view while the view is
 * active. Filter and paging values are placed into the fixed argument order of
 * MeetingSource.getMyMeetPageList.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MyMeetingContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 我的会议（MyMeetPageList）：Keyword 按会议名称，type 按类别；起止时间接口不支持，不发送
 */
public class MyMeetingPresenter implements MyMeetingContract.Presenter {
    /**
     * Built from the context in the constructor; it is the only source of data here.
     */
    private MeetingSource source;
    private MyMeetingContract.View view;

    public MyMeetingPresenter(Context context, MyMeetingContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so the list loads only when the view requests it.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMyMeetingList(String Keyword, String type, String beginTime, String overTime, String Order, String sort, String page, String Rows) {
        // Keyword goes first and type third, with empty strings in the second and fourth places.
        // sort comes before Order, and the list of MeetingInfo is handed on as received.
        source.getMyMeetPageList(Keyword, "", type, "", sort, Order, page, Rows, new MeetingCenterInterface.GetMyMeetPageListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingInfo> obj) {
                if (view.isActive()) view.onLoadMyMeetingList(obj);
            }

            @Override
            public void onLoadError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
