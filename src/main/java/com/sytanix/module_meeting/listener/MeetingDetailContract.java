/*
 * Declares the meeting detail view and presenter. The presenter loads the detail, its summary
 * list, the paged attendee list and the sign types, signs in, and deletes a summary; the view
 * receives each of these results.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;

import java.util.ArrayList;

public interface MeetingDetailContract {
   interface View extends MeetingBaseView<Presenter> {
      boolean isActive();
      void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> info);
      void onGetMeetingDetail(MeetingDetailInfo bean);
      void onGetMeetUserPageList(MeetingUserInfo bean);
      void onLoadSignTypeList(ArrayList<MeetingSignInfo> info);
      void onSign();
      /**
       * Summary deletion has its own success and error methods rather than going through
       * onLoadError.
       */
      void onDeleteSummarySuccess();
      void onDeleteSummaryError(int erroryType);
   }
   interface Presenter extends BasePresenter {
      void getMeetingSummaryList(String MeetId,String Order,String Sort,String page,String Rows);
      void getMeetingDetail(String MeetId);
      void getMeetUserPageList(String MeetId,String UserName,String SignStatus,String Order,String Sort,String page,String Rows);
      void getSignTypeList();
      /**
       * Sign-in takes the user id and result id as strings, and success is reported with onSign,
       * which carries no data.
       */
      void meetingSign(String MeetId, String SignUserId, String SignResultId, String Remark);
      void deleteSummary(int SummaryId);
  }
}
