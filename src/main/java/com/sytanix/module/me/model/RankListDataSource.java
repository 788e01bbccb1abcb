/*
 * Declares loading a ranking list for a rank type, answered with the list or a no-data signal.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.me.bean.RankListBean;

import java.util.List;

public interface RankListDataSource {

    interface LoadRankListCallback {

        void onRankListLoaded(List<RankListBean> notices);

        void onDataNotAvailable();
    }

    void getRankList(String rankType, LoadRankListCallback callback);
}
