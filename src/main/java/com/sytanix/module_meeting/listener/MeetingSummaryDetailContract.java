/*
 * Declares the summary detail view and presenter: the presenter loads one summary by int id, and
 * the view receives it as a MeetingSummaryInfo.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;

public interface MeetingSummaryDetailContract {
   interface View extends MeetingBaseView<Presenter>{
      boolean isActive();
      void onLoadMeetingSummary(MeetingSummaryInfo info);
   }
   interface Presenter extends BasePresenter{
      void getMeetingSummaryDetail(int id);
   }
}
