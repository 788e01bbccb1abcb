/*
 * Declares one request for the pioneer index. The callback gets the parsed PioneerIndexInfo, the
 * server's Type through showError, or a showDataFail call with no detail.
 */
package com.sytanix.module.home.data;

import com.sytanix.module.home.data.bean.PioneerIndexInfo;

/**
 * 先锋指数数据
 */
public interface PioneerDataSource {

    interface GetPioneerDataSource {
        void showData(PioneerIndexInfo info);

        /**
         * @param type 服务器返回的 Type
         */
        void showError(String type);

        void showDataFail();
    }

    void getData(GetPioneerDataSource callBack);
}
