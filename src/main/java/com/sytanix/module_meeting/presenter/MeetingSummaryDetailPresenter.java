/*
 * Loads a single meeting summary by its integer id and gives it to the view, but only while the
 * view is active. Failures go to onLoadError.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingSummaryDetailContract;
import com.sytanix.module_meeting.source.MeetingSource;

/**
 * 一篇会议总结的内容
 */
public class MeetingSummaryDetailPresenter implements MeetingSummaryDetailContract.Presenter {
    /**
     * Made from the constructor's context; every request goes through it.
     */
    private MeetingSource source;
    private MeetingSummaryDetailContract.View view;

    public MeetingSummaryDetailPresenter(Context context, MeetingSummaryDetailContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so the view must call getMeetingSummaryDetail itself.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMeetingSummaryDetail(int id) {
        // The id stays an int all the way to the source. The result comes back as one
        // MeetingSummaryInfo.
        source.getSummary(id, new MeetingCenterInterface.GetSummaryDetilsCallBack() {
            @Override
            public void onGetSummarySuccess(MeetingSummaryInfo data) {
                if (view.isActive()) view.onLoadMeetingSummary(data);
            }

            @Override
            public void onGetSummaryError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
