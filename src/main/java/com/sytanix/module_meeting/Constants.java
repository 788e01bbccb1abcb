/*
 * Holds the meeting module's endpoint URLs, each made by appending a path to DEFAULTPREFIX, plus a
 * storage path for signatures. As interface fields they are implicitly public static final and are
 * computed once, when the interface is first loaded.
 */
package com.sytanix.module_meeting;

import android.os.Environment;

import java.io.File;

public interface Constants {

    /**
     * Ends with a slash, so the paths appended below start without one.
     */
    String DEFAULTPREFIX = "https://www.meeting-api.example/api/";
    String DEFAULTPREFIXNORMAL = "http://portal-host.example/";

    /**
     * Taken from Environment.getExternalStorageDirectory() at class load and given a trailing
     * separator, so a file name can be appended directly.
     */
    String SIGNATUREPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    String GETGROUP_LIST_NOT_USE = DEFAULTPREFIX + "AppMeet/GetGroupTreeOneLevel";

    String GETGROUPROOMLIST = DEFAULTPREFIX + "AppMeet/GetGroupRoomList";

    String MEETCREATE = DEFAULTPREFIX + "AppMeet/MeetCreate";

    /**
     * The three enumtype URLs differ only in their type query parameter.
     */
    String GETMEETINGTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=MeetType";//会议类别

    String GETMEETINGREMINDTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=MeetRemindType";//会议提醒

    String GETMEETINGSIGNTYPE = DEFAULTPREFIX + "admin/appcommon/enumtype?type=SignType";//签到类型

    String GETUSERLIST = DEFAULTPREFIX + "AppMeet/UserList";//获取用户列表

    String MEETLIST = DEFAULTPREFIX + "AppMeet/MeetPageList";//获取会议列表

    String MEETDETAIL = DEFAULTPREFIX + "AppMeet/MeetDetail";//获取会议详情

    String MEETEDIT = DEFAULTPREFIX + "AppMeet/MeetEdit";//编辑已有会议

    String MEETSIGN = DEFAULTPREFIX + "AppMeet/MeetSign";//会议签到

    String MEETDELETE = DEFAULTPREFIX + "AppMeet/MeetDelete";//删除会议

    String MEETPLANCREATE = DEFAULTPREFIX + "AppMeet/MeetPlanCreate";//创建会议计划

    String MEETPLANEDIT = DEFAULTPREFIX + "AppMeet/MeetPlanEdit";//编辑会议计划

    String MEETPLANDETAIL = DEFAULTPREFIX + "AppMeet/MeetPlanDetail";//获取会议计划详情

    String MEETPLANDELETE = DEFAULTPREFIX + "AppMeet/MeetPlanDelete";//删除会议计划

    String MEETPLANPAGELIST = DEFAULTPREFIX + "AppMeet/MeetPlanPageList";//会议计划分页列表

    String MEETPLANAUDIT = DEFAULTPREFIX + "AppMeet/MeetPlanAudit";//审核会议计划

    /**
     * Builds the same string as MEETLIST.
     */
    String MEETPAGELIST = DEFAULTPREFIX + "AppMeet/MeetPageList";//会议分页列表

    String MYMEETPAGELIST = DEFAULTPREFIX + "AppMeet/MyMeetPageList";//我的会议

    String GETGROUPLIST = DEFAULTPREFIX + "mobile/GetGroupList";

    String MEETSUMMARYCREATE = DEFAULTPREFIX + "AppMeet/MeetSummaryCreate";//创建会议总结

    String EDIT_SUMMARY = DEFAULTPREFIX + "AppMeet/MeetSummaryEdit";//编辑会议总结

    String GETMEETSUMMARYPAGELIST = DEFAULTPREFIX + "AppMeet/MeetSummaryPageList";//会议总结列表

    String MEETSUMMARYDETAIL = DEFAULTPREFIX + "AppMeet/MeetSummaryDetail";//会议总结内容

    /**
     * Builds the same string as MEETSUMMARYDETAIL.
     */
    String GETMEETINGSUMMARYDETAIL = DEFAULTPREFIX + "AppMeet/MeetSummaryDetail";//会议总结详情

    String MEETUSERPAGELIST = DEFAULTPREFIX + "AppMeet/MeetUserPageList";//会议参与人员分页查询

    String DELETE_SUMMARY = DEFAULTPREFIX + "AppMeet/MeetSummaryDelete"; // 删除会议总结


}
