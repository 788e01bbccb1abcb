/*
 * Contract for loading a thought report's detail by id, with callbacks for success, a
 * server-reported error and a failed request.
 */
package com.sytanix.module.me.model;

public interface ThoughtReportDetailSource {
    interface GetDetailData {
        void getDetailDataSuccess();
        void getDetailDataError();
        void getDetailDataFail();
    }

    void getDetailData(String id, GetDetailData callBack);
}
