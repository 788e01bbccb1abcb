/*
 * Declares the view and presenter for creating or editing a meeting. The presenter fetches the
 * lookup lists (groups, rooms, types, remind types and sign types) and an existing meeting's
 * detail, uploads attachments and submits the meeting. The view receives each result through a
 * matching method, with onLoadError inherited from the base view.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.Enclosure;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingRemindInfo;
import com.sytanix.module_meeting.bean.MeetingRoomInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingTypeInfo;
import com.sytanix.module_meeting.bean.TreeInfo;

import java.io.File;
import java.util.ArrayList;

public interface MeetingCreateContract {
   interface View extends MeetingBaseView<Presenter> {
      void onLoadGroupList(ArrayList<TreeInfo> info);
      void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> info);
      void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> info);
      void onLoadMeetingRemindList(ArrayList<MeetingRemindInfo> info);
      void onLoadMeetingSignList(ArrayList<MeetingSignInfo> info);
      void onMeetingCreate();
      void onMeetingEdit();
      /**
       * Text failures from a submit come here, kept apart from the int error type of onLoadError.
       */
      void onCreateFailed(String msg);
      void onUploadFileFailed(String msg);
      void onGetMeetingDetail(MeetingDetailInfo info);
      void onUpLoadFileSuccess(Enclosure e, int id);
      boolean isActive();
   }
   interface Presenter extends BasePresenter {
      void getGroupList(String meetId,String keyword);
      void getMeetingAddressList();
      void getMeetingTypeList();
      void getMeetingRemindTypeList();
      void getMeetingSignTypeList();
      void getMeetingDetail(String MeetId);
      /**
       * commitMeeting and editMeeting take the same 20 arguments: groups and bumen are TreeInfo
       * lists, and attachments are Enclosure items.
       */
      void commitMeeting(String MeetName,String MeetTypeId, String MeetRoomId, String StartTime, String EndTime, String Content,
                         String RegUserId,String RegUserName,String sendTypeIds,String checkTypeId,
                         String isSign, String Remark, String LinkMan, String LinkPhone,String RemindTypes,String SendDate,String SignTimes, ArrayList<Enclosure> enclosures
            , ArrayList<TreeInfo> groups, ArrayList<TreeInfo> bumen);
      void editMeeting(String MeetName,String MeetTypeId, String MeetRoomId, String StartTime, String EndTime, String Content,
                         String RegUserId,String RegUserName,String sendTypeIds,String checkTypeId,
                         String isSign, String Remark, String LinkMan, String LinkPhone,String RemindTypes,String SendDate,String SignTimes, ArrayList<Enclosure> enclosures
            , ArrayList<TreeInfo> groups, ArrayList<TreeInfo> bumen);
      /**
       * An int id also appears in onUpLoadFileSuccess(Enclosure, int), next to the uploaded
       * Enclosure.
       */
      void upLoadFile(File file,String fileName , boolean isConver,int id);

   }
}
