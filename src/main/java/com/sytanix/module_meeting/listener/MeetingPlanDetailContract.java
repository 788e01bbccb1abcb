/*
 * Declares the meeting plan detail view and presenter. It matches the meeting detail contract
 * method for method, except that it loads a MeetingPlanDetailInfo and has no summary deletion.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingPlanDetailInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;

import java.util.ArrayList;

public interface MeetingPlanDetailContract {
   interface View extends MeetingBaseView<Presenter> {
      boolean isActive();
      void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> info);
      void onGetMeetingPlanDetail(MeetingPlanDetailInfo bean);
      void onGetMeetUserPageList(MeetingUserInfo bean);
      void onLoadSignTypeList(ArrayList<MeetingSignInfo> info);
      void onSign();
   }
   interface Presenter extends BasePresenter {
      void getMeetingSummaryList(String MeetId,String Order,String Sort,String page,String Rows);
      void getMeetingPlanDetail(String MeetId);
      /**
       * The attendee list uses the same MeetingUserInfo result as the meeting detail screen.
       */
      void getMeetUserPageList(String MeetId,String UserName,String SignStatus,String Order,String Sort,String page,String Rows);
      void getSignTypeList();
      void meetingSign(String MeetId, String SignUserId, String SignResultId, String Remark);
  }
}
