/*
 * Fetches a meeting's detail, its summaries, its attendee page and the sign-in types, and sends
 * sign-in and summary-delete requests on the meeting detail screen. Each public method makes one
 * call on the shared MeetingSource and passes in an anonymous callback. That callback forwards the
 * result to the view only while view.isActive() returns true. The presenter keeps no state of its
 * own besides the source and the view, and it needs no call order, since each request stands
 * alone.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;

import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingDetailContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.util.ArrayList;

/**
 * 会议详情：会议内容、总结（可删除）、参会人员、签到方式与签到
 */
public class MeetingDetailPresenter implements MeetingDetailContract.Presenter {
    /**
     * Created once per presenter from the given context. Every request in this class goes through
     * it, and answers come back only through the callback objects passed in.
     */
    private MeetingSource source;
    /**
     * Receives every result. Each callback checks isActive first, so an answer that arrives after
     * the view is no longer active is dropped rather than delivered.
     */
    private MeetingDetailContract.View view;

    public MeetingDetailPresenter(Context context, MeetingDetailContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    /**
     * Empty, so nothing loads by itself; the view must call the getters it needs.
     */
    @Override
    public void start() {
    }

    @Override
    public void getMeetingDetail(String MeetId) {
        // Success hands the detail object to onGetMeetingDetail. Failure passes the integer error
        // type to onLoadError, which is the shared error path for every request in this class
        // except the summary delete.
        source.getMeetingDetail(MeetId, new MeetingCenterInterface.GetMeetingDetailCallback() {
            @Override
            public void onGetMeetingDetailSuccess(MeetingDetailInfo data) {
                if (view.isActive()) view.onGetMeetingDetail(data);
            }

            @Override
            public void onGetMeetingDetailError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    /**
     * Order 与 Sort 按名称交给接口
     */
    @Override
    public void getMeetingSummaryList(String MeetId, String Order, String Sort, String page, String Rows) {
        // MeetingSource takes the sort value before the order value, so the two parameters change
        // places here. page and Rows pass through unchanged as strings.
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
        // Sort and Order change places here as well. UserName and SignStatus go to the source as
        // given, and the view receives the whole MeetingUserInfo object rather than a bare list.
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
        // Takes no parameters. The ArrayList of MeetingSignInfo goes to onLoadSignTypeList as
        // received.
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
        // The success callback carries no data, so the view only gets onSign and must reload
        // anything it shows, such as the attendee page, itself.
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

    @Override
    public void deleteSummary(int SummaryId) {
        // Unlike the other requests, failure goes to onDeleteSummaryError instead of onLoadError,
        // so the view can handle a failed delete apart from a failed load.
        source.deleteSummary(SummaryId, new MeetingCenterInterface.DeleteSummaryCallBack() {
            @Override
            public void onDeleteSummarySuccess() {
                if (view.isActive()) view.onDeleteSummarySuccess();
            }

            @Override
            public void onDeleteSummaryError(int errortype) {
                if (view.isActive()) view.onDeleteSummaryError(errortype);
            }
        });
    }
}
