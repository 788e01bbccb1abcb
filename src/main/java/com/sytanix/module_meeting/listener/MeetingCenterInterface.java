/*
 * Declares the meeting data source: lists, lookups, detail reads, create and edit submissions,
 * sign-in, summary handling and file upload. Each request takes its inputs, mostly as strings
 * including page and row counts, plus a callback object, and returns nothing. Results come back
 * only through that callback. Create and edit pairs take the same parameter lists and differ only
 * in their callback type. Some callbacks carry a String failure message beside the int error type.
 */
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

import java.io.File;
import java.util.ArrayList;

/**
 * Meeting requests (MeetingSource) and their callback types. Each callback pairs a success method
 * with an error method that takes an int error type.
 */
public interface MeetingCenterInterface
{
    /**
     * Paging and sorting values are passed as strings; results arrive as a list of MeetingInfo
     * through the same callback type that getMeetPageList uses.
     */
    void getMyMeetPageList(String meetName, String groupId, String typeId, String status, String sort, String order, String page, String rows, GetMyMeetPageListCallback callback);

    /**
     * Takes the same paging arguments as the meeting list, with plan results delivered as
     * MeetingPlanInfo.
     */
    void getMeetingPlanList(String groupId, String theme, String typeId, String status, String sort, String order, String page, String rows, GetMeetingPlanListCallback callback);

    /**
     * Takes a parent id and a parent code and delivers TreeInfo nodes.
     */
    void getGroupTreeOneLevel(String parentId, String parentCode, GetGroupListCallback callback);

    /**
     * Lookups with no inputs; only the callback is given.
     */
    void getMeetingTypeList(GetMeetingTypeListCallback callback);

    void getMeetingAddressList(GetMeetingAddressListCallback callback);

    /**
     * Create, edit and to-examine take identical parameters, with attachments as Enclosure items.
     * Create reports through CommitMeetingPlanCallback, which can also return a text failure,
     * while edit and to-examine share EditMeetingPlanCallback.
     */
    void commitMeetingPlanCreate(String id, String partyName, String groupId, String typeId, String typeName, String theme, String content, String startTime, String endTime, String roomId, String roomName, String contacts, String phoneNum, String remark, String about, String status, ArrayList<Enclosure> enclosures, CommitMeetingPlanCallback callback);

    void commitMeetingPlanEdit(String id, String partyName, String groupId, String typeId, String typeName, String theme, String content, String startTime, String endTime, String roomId, String roomName, String contacts, String phoneNum, String remark, String about, String status, ArrayList<Enclosure> enclosures, EditMeetingPlanCallback callback);

    void commitMeetingPlanToExamine(String id, String partyName, String groupId, String typeId, String typeName, String theme, String content, String startTime, String endTime, String roomId, String roomName, String contacts, String phoneNum, String remark, String about, String status, ArrayList<Enclosure> enclosures, EditMeetingPlanCallback callback);

    /**
     * The exact argument is a string like every other filter, and results are TreeInfo nodes.
     */
    void getMeetingJoinList(String name, String account, String groupId, String status, String exact, String sort, String order, String page, String rows, GetMeetingJoinListCallback callback);

    void getMeetingRemindTypeList(GetMeetingRemindTypeListCallback callback);

    void getMeetingSignTypeList(GetMeetingSignTypeListCallback callback);

    void getMeetingDetail(String id, GetMeetingDetailCallback callback);

    /**
     * Unlike the other list calls, success delivers one MeetingUserInfo object rather than an
     * ArrayList.
     */
    void getMeetingUserList(String meetId, String userName, String signStatus, String sort, String order, String page, String rows, GetMeetingUserListCallback callback);

    void getMeetingSummaryList(String meetId, String sort, String order, String page, String rows, GetMeetingSummaryListCallback callback);

    /**
     * This callback's success method carries no data; getSummary below takes an int id and
     * delivers a MeetingSummaryInfo.
     */
    void getMeetingSummaryDetail(String id, GetMeetingSummaryDetailCallback callback);

    /**
     * Create and edit take the same fields and share CreateMeetingSummaryCallback, so one
     * implementation can serve both.
     */
    void createMeetingSummary(String id, String name, String meetId, String meetName, String recordTime, String content, String remark, String userId, String userName, String status, ArrayList<Enclosure> enclosures, CreateMeetingSummaryCallback callback);

    void editMeetingSummary(String id, String name, String meetId, String meetName, String recordTime, String content, String remark, String userId, String userName, String status, ArrayList<Enclosure> enclosures, CreateMeetingSummaryCallback callback);

    void getSummary(int id, GetSummaryDetilsCallBack callBack);

    /**
     * Takes a sign status, a url and a remark for the given meeting.
     */
    void meetSign(String meetId, String signStatus, String url, String remark, MeetingSignCallback callback);

    /**
     * The filter order differs from getMyMeetPageList, with groupId coming before the name.
     */
    void getMeetPageList(String groupId, String meetName, String typeId, String status, String sort, String order, String page, String rows, GetMyMeetPageListCallback callback);

    /**
     * Meeting create and edit share one parameter list: groups and users are TreeInfo lists, and
     * attachments are Enclosure items.
     */
    void commitMeetingCreate(String id, String typeId, String typeName, String partyName, String meetName, String roomId, String roomName, String startTime, String endTime, String content, String resourceType, String groupId, String userId, String userName, String status, String isSign, String signTypeId, ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups, ArrayList<TreeInfo> users, CommitMeetingCallback callback);

    void commitMeetingEdit(String id, String typeId, String typeName, String partyName, String meetName, String roomId, String roomName, String startTime, String endTime, String content, String resourceType, String groupId, String userId, String userName, String status, String isSign, String signTypeId, ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups, ArrayList<TreeInfo> users, CommitMeetingEditCallback callback);

    /**
     * Reports through AddPlainUploadFileCallback, which has an int progress method and a String
     * failure message instead of an int error type; this call and that callback's success method
     * both take an int id.
     */
    void uploadFile(File fileToLoad, String businessType, boolean isParse, int id, AddPlainUploadFileCallback addPlainUploadFileCallback);

    void getMeetingPlanDetail(String id, GetMeetingPlanDetailCallback callback);

    /**
     * Takes an int summary id, like getSummary.
     */
    void deleteSummary(int summaryId, DeleteSummaryCallBack callBack);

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
     * Has three outcomes: success, failure with text, or an int error type.
     */
    interface CommitMeetingPlanCallback{
        void onCommitSuccess();
        void onCommitFailed(String msg);
        void onCommitError(int errortype);
    }
    /**
     * Has no text failure method, unlike CommitMeetingPlanCallback.
     */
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
     * Its error method is named onCommitError even though it serves edits, so implementations must
     * use that name.
     */
    interface CommitMeetingEditCallback{
        void onEditSuccess();
        void onCommitError(int errortype);
    }

    interface GetMeetingJoinListCallback{
        void onGetJoinListSuccess(ArrayList<TreeInfo> data);
        void onGetJoinListError(int errortype);
    }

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
         * The only callback here without an int error type.
         */
        interface AddPlainUploadFileCallback
        {
            void showUploadFileSuccess(Enclosure info, int id);
            void showUploadFileProgress(int process);
            void onUploadFileFailed(String msg);
        }
    /**
     * Implementations must provide onGetPlanError, whose name does not follow the onGet...Error
     * pattern of the other detail callbacks.
     */
    interface GetMeetingPlanDetailCallback{
        void onGetMeetingPlanDetailSuccess(MeetingPlanDetailInfo data);
        void onGetPlanError(int errortype);
    }
    interface DeleteSummaryCallBack{
        void onDeleteSummarySuccess();
        void onDeleteSummaryError(int errortype);
    }
    /**
     * Pairs with getSummary and delivers the full MeetingSummaryInfo.
     */
    interface GetSummaryDetilsCallBack{
        void onGetSummarySuccess(MeetingSummaryInfo data);
        void onGetSummaryError(int errortype);
    }
}
