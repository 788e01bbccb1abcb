/*
 * Declares the group and user picker view and presenter; both groups and meeting users are
 * delivered as TreeInfo lists.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

public interface MeetingGroupAndUserContract {
   interface View extends MeetingBaseView<MeetingGroupAndUserContract.Presenter> {
      void onGetGroupList(ArrayList<TreeInfo> data);
      void onGetMeetingUserList(ArrayList<TreeInfo> data);
      boolean isActive();
   }
   interface Presenter extends BasePresenter {
      void getGroupList(String meetId,String keyword);
      /**
       * Besides the paged user query, it filters by GroupId and deptId.
       */
      void getMeetingUserList(String MeetId,String userName,String signStatus,String Order,String sort,String page,String Rows,String GroupId,String deptId);
  }
}
