/*
 * Drives the create and edit meeting form. start() sends four independent list requests, and the
 * category and place responses also fill typeNames and roomNames. commitMeeting and editMeeting
 * later use those maps to send a name next to each chosen id. getMeetingDetail records the meeting
 * id that editMeeting submits, so an edit form must load the detail first. Every result reaches
 * the view only while view.isActive() holds, and upload results are first moved to the main
 * thread.
 */
package com.sytanix.module_meeting.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sytanix.module.common.bean.User;
import com.sytanix.module_meeting.bean.Enclosure;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingRemindInfo;
import com.sytanix.module_meeting.bean.MeetingRoomInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingTypeInfo;
import com.sytanix.module_meeting.bean.TreeInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;
import com.sytanix.module_meeting.listener.MeetingCreateContract;
import com.sytanix.module_meeting.source.MeetingSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布与编辑会议。start() 加载会议类别、地点、提醒方式和签到方式；提交时按编号补上类别和地点的名称，
 * 支部为当前用户所在支部。
 */
public class MeetingCreatePresenter implements MeetingCreateContract.Presenter {
    private MeetingSource source;
    private MeetingCreateContract.View view;
    /**
     * 上传结果在请求线程回调，转到主线程交给界面
     */
    private Handler main = new Handler(Looper.getMainLooper());
    /**
     * Maps category id to name and is filled by getMeetingTypeList; put overwrites entries on
     * reload and nothing removes them. Before that response arrives, or for an unknown id, get
     * returns null, and null is what gets submitted.
     */
    private Map<String, String> typeNames = new HashMap<>();
    /**
     * Maps place id to name and is filled by getMeetingAddressList, under the same rules as
     * typeNames.
     */
    private Map<String, String> roomNames = new HashMap<>();
    /**
     * 编辑的会议编号，由 getMeetingDetail 记下
     */
    private String meetId;

    public MeetingCreatePresenter(Context context, MeetingCreateContract.View view) {
        source = new MeetingSource(context);
        this.view = view;
    }

    @Override
    public void start() {
        // The four requests run independently and can finish in any order; each one has its own
        // view callback.
        getMeetingTypeList();
        getMeetingAddressList();
        getMeetingRemindTypeList();
        getMeetingSignTypeList();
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

    @Override
    public void getMeetingAddressList() {
        source.getMeetingAddressList(new MeetingCenterInterface.GetMeetingAddressListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingRoomInfo> data) {
                // Example: a room with Id "5" is stored under "5", so a later commit with
                // MeetRoomId "5" sends that room's name.
                for (MeetingRoomInfo info : data) {
                    roomNames.put(info.getId(), info.toString());
                }
                if (view.isActive()) view.onLoadMeetingAddressList(data);
            }

            @Override
            public void onLoadError(int errorType) {
                if (view.isActive()) view.onLoadError(errorType);
            }
        });
    }

    @Override
    public void getMeetingTypeList() {
        source.getMeetingTypeList(new MeetingCenterInterface.GetMeetingTypeListCallback() {
            @Override
            public void onLoadSuccess(ArrayList<MeetingTypeInfo> data) {
                for (MeetingTypeInfo info : data) {
                    typeNames.put(info.getId(), info.toString());
                }
                if (view.isActive()) view.onLoadMeetingTypeList(data);
            }

            @Override
            public void onLoadError(int errorType) {
                if (view.isActive()) view.onLoadError(errorType);
            }
        });
    }

    @Override
    public void getMeetingRemindTypeList() {
        source.getMeetingRemindTypeList(new MeetingCenterInterface.GetMeetingRemindTypeListCallback() {
            @Override
            public void onGetMeetingRemindTypeSuccess(ArrayList<MeetingRemindInfo> data) {
                if (view.isActive()) view.onLoadMeetingRemindList(data);
            }

            @Override
            public void onGetMeetingRemindTypeError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    @Override
    public void getMeetingSignTypeList() {
        source.getMeetingSignTypeList(new MeetingCenterInterface.GetMeetingSignTypeListCallback() {
            @Override
            public void onGetMeetingSignTypeListSuccess(ArrayList<MeetingSignInfo> data) {
                if (view.isActive()) view.onLoadMeetingSignList(data);
            }

            @Override
            public void onGetMeetingSignTypeListError(int errortype) {
                if (view.isActive()) view.onLoadError(errortype);
            }
        });
    }

    @Override
    public void getMeetingDetail(String MeetId) {
        // Stored before the request is sent, so editMeeting uses this id even if the detail
        // request fails.
        meetId = MeetId;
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
     * 提醒、联系人、签到次数等接口没有对应字段的值不发送；groups 为参会支部，bumen 为参会人员。
     */
    @Override
    public void commitMeeting(String MeetName, String MeetTypeId, String MeetRoomId, String StartTime, String EndTime, String Content,
                              String RegUserId, String RegUserName, String sendTypeIds, String checkTypeId,
                              String isSign, String Remark, String LinkMan, String LinkPhone, String RemindTypes, String SendDate, String SignTimes,
                              ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups, ArrayList<TreeInfo> bumen) {
        // The first argument is empty here, where editMeeting passes the stored meetId. Category
        // and place names come from the maps, the group name and id come from the current user,
        // and the literal "1" is always sent in the same slot.
        source.commitMeetingCreate("", MeetTypeId, typeNames.get(MeetTypeId), User.getInstance().getGroupName(), MeetName,
                MeetRoomId, roomNames.get(MeetRoomId), StartTime, EndTime, Content, sendTypeIds, User.getInstance().getGroupId(),
                RegUserId, RegUserName, "1", isSign, checkTypeId, enclosures, groups, bumen,
                new MeetingCenterInterface.CommitMeetingCallback() {
                    // Three outcomes: success, a failure with a message for the view, or an error
                    // type.
                    @Override
                    public void onCommitSuccess() {
                        if (view.isActive()) view.onMeetingCreate();
                    }

                    @Override
                    public void onCommitFailed(String msg) {
                        if (view.isActive()) view.onCreateFailed(msg);
                    }

                    @Override
                    public void onCommitError(int errortype) {
                        if (view.isActive()) view.onLoadError(errortype);
                    }
                });
    }

    @Override
    public void editMeeting(String MeetName, String MeetTypeId, String MeetRoomId, String StartTime, String EndTime, String Content,
                            String RegUserId, String RegUserName, String sendTypeIds, String checkTypeId,
                            String isSign, String Remark, String LinkMan, String LinkPhone, String RemindTypes, String SendDate, String SignTimes,
                            ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups, ArrayList<TreeInfo> bumen) {
        // Same arguments as commitMeeting except the stored meetId, which is null if
        // getMeetingDetail was never called.
        source.commitMeetingEdit(meetId, MeetTypeId, typeNames.get(MeetTypeId), User.getInstance().getGroupName(), MeetName,
                MeetRoomId, roomNames.get(MeetRoomId), StartTime, EndTime, Content, sendTypeIds, User.getInstance().getGroupId(),
                RegUserId, RegUserName, "1", isSign, checkTypeId, enclosures, groups, bumen,
                new MeetingCenterInterface.CommitMeetingEditCallback() {
                    // The edit callback reports only success or an error type to the view.
                    @Override
                    public void onEditSuccess() {
                        if (view.isActive()) view.onMeetingEdit();
                    }

                    @Override
                    public void onCommitError(int errortype) {
                        if (view.isActive()) view.onLoadError(errortype);
                    }
                });
    }

    /**
     * fileName 作为附件的业务类型（FileType）发送
     */
    @Override
    public void upLoadFile(File file, String fileName, boolean isConver, int id) {
        // id comes back with the result so the view can tell which attachment finished; isConver
        // is passed through unchanged.
        source.uploadFile(file, fileName, isConver, id, new MeetingCenterInterface.AddPlainUploadFileCallback() {
            @Override
            public void showUploadFileSuccess(final Enclosure info, final int id) {
                // view.isActive() is checked inside the posted Runnable, when it runs on the main
                // thread, so a view that finished after the post is not called.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isActive()) view.onUpLoadFileSuccess(info, id);
                    }
                });
            }

            @Override
            public void showUploadFileProgress(int process) {
            }

            @Override
            public void onUploadFileFailed(final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isActive()) view.onUploadFileFailed(msg);
                    }
                });
            }
        });
    }
}
