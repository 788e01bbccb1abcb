/*
 * Declares the call that fetches one page of online items by group, title and status. The result
 * is reported as loaded items, no data, a server failure with its type and message, or a request
 * error.
 */
package com.sytanix.module_onlinereply.model;

import com.sytanix.module_onlinereply.bean.OnlineListBean;

import java.util.List;

public interface OnlineListDataSource {

    interface LoadOnlineCallback {

        void onOnlineLoaded(List<OnlineListBean> onlineBeen);

        void onDataNotAvailable();

        void onOnlineLoadedFail(int type, String detail);

        void onOnlineLoadedError(String error);
    }

    void getOnlineList(String GroupId, String Title, int page, int rows, String status, LoadOnlineCallback loadOnlineCallback);

}
