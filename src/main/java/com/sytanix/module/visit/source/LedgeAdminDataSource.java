package com.sytanix.module.visit.source;

import com.sytanix.module.visit.bean.LedgeBean;

import java.util.List;

/**
 * Declares the paged, filterable record list query, answered through LedgeAdminCallback with
 * either the loaded records or a no-data signal.
 */
public interface LedgeAdminDataSource {
    public interface LedgeAdminCallback{
        void onLedgeAdminLoaded(List<LedgeBean> ledges);
        void onDataNotAvailable();
    }

    void getLedgeAdminList(String groupId, String username, int page, int row, LedgeAdminCallback callback);
}
