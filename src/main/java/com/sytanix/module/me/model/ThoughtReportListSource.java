/*
 * Contract for listing and deleting thought reports. Each operation has three outcomes: success,
 * an error with the server's message, and a failed request. Page and rows are passed as strings.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.me.bean.ThoughtReport;

import java.util.List;

public interface ThoughtReportListSource {
    interface GetListData {
        void getListDataSuccess(List<ThoughtReport> list);
        void getListDataError(String msg);
        void getListDataFail();
    }

    interface DelData {
        void delSuccess();
        void delError(String msg);
        void delFail();
    }

    void getData(String status, String page, String rows, GetListData callBack);
    void delData(String id, DelData callBack);
}
