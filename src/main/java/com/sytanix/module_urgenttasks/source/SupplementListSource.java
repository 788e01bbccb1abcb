/*
 * Contract for fetching one page of supplementary task entries, delivered as a list or an error
 * signal.
 */
package com.sytanix.module_urgenttasks.source;

import com.sytanix.module_urgenttasks.bean.SupplementListInfo;

import java.util.List;

public interface SupplementListSource {

    void getList(int page, int rows, String data, Getlist callback);

    interface Getlist {
        void getListSuccess(List<SupplementListInfo> supplementListInfos);

        void getListError();
    }
}
