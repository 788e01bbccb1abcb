/*
 * Declares asynchronous requests for the module groups under a parent id, in a plain and a
 * gridding variant, each answering through its own callback with a success method taking the
 * parsed list and an error method taking nothing.
 */
package com.sytanix.module.common.source;

import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;

import java.util.List;

/**
 *  应用模块
 *  作用  模块的获取网络数据接口
 */

public interface GroupListSource {
    public interface GetGroudList{//结果回调

        void getGroupListSuccess(List<GroupInfo> groupInfoList);//获取成功

        void getGroupListError();//获取失败
    }

    public interface GetGriddingGroupList{//结果回调

        void getGriddingGroupListSuccess(List<GriddingGroupInfo> groupInfoList);//获取成功

        void getGriddingGroupListError();//获取失败
    }

    public void getGroupList(String id, GetGroudList groudList);//获取模块列表网络数据
    public void getGriddingGroupList(String id, GetGriddingGroupList griddinggroudList);//获取模块列表网络数据
}
