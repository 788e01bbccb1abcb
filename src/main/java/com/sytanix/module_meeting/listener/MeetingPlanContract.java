/*
 * Declares the meeting plan list view and presenter: the presenter takes keyword, type, time
 * range, sort and paging as strings, and the view receives MeetingPlanInfo lists.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingPlanInfo;

import java.util.ArrayList;

public interface MeetingPlanContract {
   interface View extends MeetingBaseView<Presenter> {
      void onLoadMeetingPlanList(ArrayList<MeetingPlanInfo> data);
      boolean isActive();
   }
   interface Presenter extends BasePresenter {
      void getMeetingPlanList(String Keyword,String type,String BeginTime,String overTime,String Order,String Sort,String page,String Rows);
  }
}
