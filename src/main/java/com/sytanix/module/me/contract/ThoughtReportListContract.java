/*
 * Declares the thought report list contract. The presenter loads a page of reports, with type,
 * page and size all passed as strings, and deletes a report by id. The view gets the list or an
 * error message, plus a bare failure call for each operation.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.me.bean.ThoughtReport;

import java.util.List;

public interface ThoughtReportListContract {
    interface View extends BaseView<Presenter> {
        // 获取列表成功
        void getListDataSuccess(List<ThoughtReport> data);
        // 获取列表失败
        void getListDataError(String msg);
        void getListDataFail();
        // 删除思想汇报成功
        void delSuccess();
        // 删除思想汇报失败
        void delError(String msg);
        void delFail();
    }

    interface Presenter extends BasePresenter {
        // 获取列表
        void getData(String type, String page, String pageCount);
        // 删除
        void delData(String id);
    }
}
