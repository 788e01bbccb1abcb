/*
 * Declares the my-meetings list view and presenter: the presenter takes keyword, type, time range,
 * sort and paging as strings, and the view receives MeetingInfo lists.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingInfo;

import java.util.ArrayList;

public interface MyMeetingContract {
   interface Presenter extends BasePresenter {
      void getMyMeetingList(String Keyword,String type,String beginTime,String overTime,String Order,String sort,String page,String Rows);
   }

   interface View extends MeetingBaseView<Presenter> {
      void onLoadMyMeetingList(ArrayList<MeetingInfo> data);
      boolean isActive();
   }
}
