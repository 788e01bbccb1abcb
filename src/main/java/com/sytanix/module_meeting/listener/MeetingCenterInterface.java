package com.sytanix.module_meeting.listener;

import com.sytanix.module_meeting.bean.Enclosure;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.bean.MeetingPlanDetailInfo;
import com.sytanix.module_meeting.bean.MeetingPlanInfo;
import com.sytanix.module_meeting.bean.MeetingRemindInfo;
import com.sytanix.module_meeting.bean.MeetingRoomInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingTypeInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;
import com.sytanix.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

/**
 * Callback types for meeting requests. Each pairs a success method with an error method that takes
 * an int error type.
 */
public interface MeetingCenterInterface
{
    interface GetMyMeetPageListCallback{
        void onLoadSuccess(ArrayList<MeetingInfo> obj);
        void onLoadError(int errortype);
    }
    interface GetMeetingPlanListCallback{
        void onLoadSuccess(ArrayList<MeetingPlanInfo> data);
        void onLoadError(int errortype);
    }
    interface GetGroupListCallback{
        void onLoadSuccess(ArrayList<TreeInfo> data);
        void onLoadError(int errorType);
    }
    interface GetMeetingTypeListCallback{
        void onLoadSuccess(ArrayList<MeetingTypeInfo> data);
        void onLoadError(int errorType);
    }
    interface GetMeetingAddressListCallback{
        void onLoadSuccess(ArrayList<MeetingRoomInfo> data);
        void onLoadError(int errorType);
    }
    /**
     * Commit callbacks keep two paths apart: onCommitFailed carries a message string, while
     * onCommitError carries an int type.
     */
    interface CommitMeetingPlanCallback{
        void onCommitSuccess();
        void onCommitFailed(String msg);
        void onCommitError(int errortype);
    }
    interface EditMeetingPlanCallback{
        void onEditSuccess();
        void onEditError(int errortype);
    }

    interface CommitMeetingCallback{
        void onCommitSuccess();
        void onCommitFailed(String msg);
        void onCommitError(int errortype);
    }

    /**
     * The edit callbacks report only success or an int error type, with no message string.
     */
    interface CommitMeetingEditCallback{
        void onEditSuccess();
        void onCommitError(int errortype);
    }

    interface GetMeetingJoinListCallback{
        void onGetJoinListSuccess(ArrayList<TreeInfo> data);
        void onGetJoinListError(int errortype);
    }

    /**
     * This success method carries no data, as do the summary detail and create callbacks below.
     */
    interface GetMeetingRecordListCallback{
        void onGetRecordListSuccess();
        void onGetRecordListError(int errortype);
    }
    interface GetMeetingRemindTypeListCallback{
        void onGetMeetingRemindTypeSuccess(ArrayList<MeetingRemindInfo> data);
        void onGetMeetingRemindTypeError(int errortype);
    }

    interface GetMeetingSignTypeListCallback{
        void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> data);
        void onGetMeetingSignTypeListError(int errortype);
    }

    /**
     * Unlike most list callbacks, this one delivers a single MeetingUserInfo instead of a list.
     */
    interface GetMeetingUserListCallback{
        void onGetMeetingUserListSucess(MeetingUserInfo data);
        void onGetMeetingUserListError(int errortype);
    }


    interface GetMeetingDetailCallback{
        void onGetMeetingDetailSuccess(MeetingDetailInfo data);
        void onGetMeetingDetailError(int errortype);
    }
    interface GetMeetingSummaryListCallback{
        void onGetMeetingSummaryListSuccess(ArrayList<MeetingSummaryInfo> data);
        void onGetMeetingSummaryListError(int errortype);
    }

    interface GetMeetingSummaryDetailCallback{
        void onGetMeetingSummarySuccess();
        void onGetMeetingSummaryError(int errortype);
    }

    interface CreateMeetingSummaryCallback{
        void onCreateSummarySuccess();
        void onCreateSummaryError(int errortype);
    }

    interface MeetingSignCallback{
        void onSignSuccess();
        void onSignError(int errortype);
    }
        /**
         * Upload progress arrives as an int. On success the Enclosure comes with an int id, and a
         * failure carries a message string.
         */
        interface AddPlainUploadFileCallback
        {
            void showUploadFileSuccess(Enclosure info, int id);
            void showUploadFileProgress(int process);
            void onUploadFileFailed(String msg);
        }
    interface GetMeetingPlanDetailCallback{
        void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo data);
        void onGetPlanError(int errortype);
    }
    interface DeleteSummaryCallBack{
        void onDeleteSummarySuccess();
        void onDeleteSummaryError(int errortype);
    }
    interface GetSummaryDetilsCallBack{
        void onGetSummarySuccess(MeetingSummaryInfo data);
        void onGetSummaryError(int errortype);
    }
}
