/*
 * Source of group lists for a parent id. Results come back through LoadOrganizeCallback: a list on
 * success, a server code and message on failure, or a request error.
 */
package com.sytanix.module.organize.model;

import com.sytanix.module.organize.bean.OrganizeBean;

import java.util.List;

public interface OrganizeDataSource {
    void getOrganizeList(int ParentId, LoadOrganizeCallback callback);
    void GetGriddingGroupList(int ParentId, LoadOrganizeCallback callback);

    interface LoadOrganizeCallback {
        void onOrganizeLoaded(List<OrganizeBean> list);
        void onOrganizeLoadedError(String msg);
        void onOrganizeLoadedFail(int type,String msg);
        void onDataNotAvailable();
    }
}
