/*
 * Loads one page of meeting plans and hands it to the view while the view is active. The view's
 * filter and paging values are mapped onto the fixed argument order of
 * MeetingSource.getMeetingPlanList.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingPlanInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingPlanContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 会议计划列表：Keyword 按主题，type 按类别；起止时间接口不支持，不发送
 */
public class MeetingPlanPresenter implements MeetingPlanContract.Presenter {
    /**
     * Created from the context in the constructor; it is the only data path here.
     */
    private MeetingSource source;
    private MeetingPlanContract.View view;

    public MeetingPlanPresenter(Context context, MeetingPlanContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so the list loads only when getMeetingPlanList is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMeetingPlanList(String Keyword, String type, String BeginTime, String overTime, String Order, String Sort, String page, String Rows) {
        // Keyword and type take the second and third places, with empty strings in the first and
        // fourth. Sort comes before Order; page and Rows pass through as strings.
        source.getMeetingPlanList("", Keyword, type, "", Sort, Order, page, Rows, new MeetingCenterInterface.GetMeetingPlanListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingPlanInfo> data) {
                if (view.isActive()) view.onLoadMeetingPlanList(data);
            }

            @Override
            public void onLoadError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
