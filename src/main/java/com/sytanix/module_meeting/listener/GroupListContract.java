/*
 * Declares the group-list view and presenter pair: the presenter takes getGroupList(meetId,
 * keyword), and the view receives TreeInfo lists through onLoadGroupList.
 */
package com.sytanix.module_meeting.listener;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module_meeting.bean.TreeInfo;

import java.util.ArrayList;

public interface GroupListContract {
   interface View extends MeetingBaseView<Presenter> {
      void onLoadGroupList(ArrayList<TreeInfo> data);
      boolean isActive();
   }
   interface Presenter extends BasePresenter {
      void getGroupList(String meetId, String keyword);
  }
}
