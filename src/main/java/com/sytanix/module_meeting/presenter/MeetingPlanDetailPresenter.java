/*
 * Backs the meeting plan detail screen. It loads the plan itself and reuses the summary list,
 * attendee page, sign-in type and sign-in requests of the meeting detail screen. Each method makes
 * one MeetingSource call with an anonymous callback, and the callback forwards the result to the
 * view only while it is active. Every failure here goes to onLoadError. Unlike the meeting detail
 * presenter, this one has no summary delete.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingPlanDetailInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingPlanDetailContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 会议计划详情，以及与会议详情相同的总结、参会人员、签到请求
 */
public class MeetingPlanDetailPresenter implements MeetingPlanDetailContract.Presenter {
    /**
     * One source per presenter, made from the constructor's context and shared by all requests.
     */
    private MeetingSource source;
    /**
     * Every callback checks isActive before touching this view, so answers that come back late are
     * dropped.
     */
    private MeetingPlanDetailContract.View view;

    public MeetingPlanDetailPresenter(Context context, MeetingPlanDetailContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so nothing loads until the view calls a getter.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMeetingPlanDetail(String MeetId) {
        // The plan arrives as MeetingPlanDetailInfo. Its error callback is onGetPlanError, but it
        // ends at the same onLoadError as the other requests.
        source.getMeetingPlanDetail(MeetId, new MeetingCenterInterface.GetMeetingPlanDetailCallback() {
            @Override
            public void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo data) {
                if (view.isActive()) view.onGetMeetingPlanDetail(data);
            }

            @Override
            public void onGetPlanError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    /**
     * Order 与 Sort 按名称交给接口
     */
    @Override
    public void getMeetingSummaryList(String MeetId, String Order, String Sort, String page, String Rows) {
        // The source takes sort before order, so Sort and Order change places in this call.
        source.getMeetingSummaryList(MeetId, Sort, Order, page, Rows, new MeetingCenterInterface.GetMeetingSummaryListCallback() {
            @Override
            public void onGetMeetingSummaryListSuccess(ArrayList<MeetingSummaryInfo> data) {
                if (view.isActive()) view.onLoadMeetingSummaryList(data);
            }

            @Override
            public void onGetMeetingSummaryListError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    @Override
    public void getMeetUserPageList(String MeetId, String UserName, String SignStatus, String Order, String Sort, String page, String Rows) {
        // Same change of places for Sort and Order. The view receives the whole MeetingUserInfo
        // page object.
        source.getMeetingUserList(MeetId, UserName, SignStatus, Sort, Order, page, Rows, new MeetingCenterInterface.GetMeetingUserListCallback() {
            @Override
            public void onGetMeetingUserListSucess(MeetingUserInfo data) {
                if (view.isActive()) view.onGetMeetUserPageList(data);
            }

            @Override
            public void onGetMeetingUserListError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    @Override
    public void getSignTypeList() {
        // Takes no parameters, and the list of sign-in types is passed on as received.
        source.getMeetingSignTypeList(new MeetingCenterInterface.GetMeetingSignTypeListCallback() {
            @Override
            public void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> data) {
                if (view.isActive()) view.onLoadSignTypeList(data);
            }

            @Override
            public void onGetMeetingSignTypeListError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    /**
     * 签到人由登录凭据确定，SignUserId 不发送；SignResultId 为签到方式，没有签名图片地址
     */
    @Override
    public void meetingSign(String MeetId, String SignUserId, String SignResultId, String Remark) {
        // Success brings no data; the view is only told through onSign.
        source.meetSign(MeetId, SignResultId, "", Remark, new MeetingCenterInterface.MeetingSignCallback() {
            @Override
            public void onSignSuccess() {
                if (view.isActive()) view.onSign();
            }

            @Override
            public void onSignError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }
}
