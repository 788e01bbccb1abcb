/*
 * Declares the two hive plan list queries. Both take the same filters and paging and report
 * through LoadHivePlainCallback, either with the loaded list or with onDataNotAvailable.
 */
package example.com.module_hiveplain.source;

import example.com.module_hiveplain.bean.HivePlainBean;

import java.util.List;

/**
 * 蜂巢计划列表：我的（按状态）与管理的全部
 */
public interface HivePlainDataSource {

    interface LoadHivePlainCallback {
        void onHivePlainLoaded(List<HivePlainBean> hivePlainBeanList);

        void onDataNotAvailable();
    }

    void getHivePlainList(String groupId, String name, int status, int page, int rows, LoadHivePlainCallback callback);

    void getHivePlainAdminList(String groupId, String name, int status, int page, int rows, LoadHivePlainCallback callback);
}
