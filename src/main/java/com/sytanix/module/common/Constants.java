/*
 * Shared endpoint URLs for the meeting contact list and user score records.
 */
package com.sytanix.module.common;

public interface Constants {
    String GET_NOTICE_CONTACT_LIST = "https://www.portal.example/api/AppMeet/UserList";//获取人员列表
    String GET_USER_SCORE_RECORD = "https://www.portal.example/api/AppEnum/UserScoreRecordCreate"; //用户行为加分
}
