package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.MeetingInfo;

import java.util.ArrayList;

public interface MeetingCenterContract {
   /**
    * Every filter, sort and paging value is passed as a string, including page and Rows.
    */
   interface Presenter extends BasePresenter {
      /**
       * 获取我的会议列表
       * @param Keyword 搜索关键字
       * @param type
       * @param BeginTime
       * @param overTime
       * @param Order
       * @param Sort
       * @param page
       * @param Rows
       */
      void getMyMeetPageList(String Keyword,String type,String BeginTime,String overTime,String Order,String Sort,String page,String Rows);
  }
   interface View extends MeetingBaseView<Presenter> {
      void onLoadMyMeetPageList(ArrayList<MeetingInfo> data);
      boolean isActive();
   }
}
