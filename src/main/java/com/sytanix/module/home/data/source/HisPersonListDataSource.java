/*
 * Declares a paged way to load HisPersonInfo lists that reports either the loaded list or that no
 * data is available.
 */
package com.sytanix.module.home.data.source;

import com.sytanix.module.home.data.bean.HisPersonInfo;

import java.util.List;

public interface HisPersonListDataSource {

    void getHisPersonList(int currPage, LoadHisPersonCallback callback);

    interface LoadHisPersonCallback{

        void onHisPersonsLoaded(List<HisPersonInfo> hisPersonList);

        void onDataNotAvailable();
    }
}
