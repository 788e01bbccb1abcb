/*
 * Source of paged member lists, looked up by group id or by gridding group id. Results come back
 * through LoadPartyMemberCallback: a list, a server failure code and message, or a request error.
 */
package com.sytanix.module.organize.model;

import com.sytanix.module.common.bean.PartyMemberBean;

import java.util.List;

public interface PartyMemberDataSource {
    void getPartyMemberList(int GroupId, int page, int rows, LoadPartyMemberCallback callback);
    void UserListByGriddingGroupId(int GriddingGroupId, int page, int rows,LoadPartyMemberCallback callback);

    interface LoadPartyMemberCallback {
        void onPartyMemberLoaded(List<PartyMemberBean> list);
        void onPartyMemberLoadedError(String msg);
        void onPartyMemberLoadedFail(int type,String msg);
        void onDataNotAvailable();
    }
}
