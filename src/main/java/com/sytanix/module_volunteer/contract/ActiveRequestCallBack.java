/*
 * Receives ActivePresenter's results for the list screen: types or their failure, page 1 through
 * the Refresh method, later pages through Load, and list failures.
 */
package com.sytanix.module_volunteer.contract;

import com.sytanix.module_volunteer.bean.ActiveBean;
import com.sytanix.module_volunteer.bean.ActiviteType;

import java.util.List;

/**
 * 活动列表界面收到的结果：类型（标签）、第一页、后续页与失败
 */
public interface ActiveRequestCallBack {

    void GetActiveTypes(List<ActiviteType> activiteTypeList);

    void GetActiveFail(String message);

    void GetActiveListRefresh(List<ActiveBean> data);

    void GetActiveListLoad(List<ActiveBean> data);

    void GetActiveListFail(String message);
}
