/*
 * Endpoint addresses for the organize module's API, held as interface constants, so each one is
 * implicitly public, static and final.
 */
package com.sytanix.module.organize;

/**
 * Five of the six point at the mobile path and one at the AppMeet path.
 */
public interface Constants {
    /**
     * @Content: 支部/党小组列表
     */
    String GetGriddingGroupList = "https://www.organize-service.example/api/mobile/GetGriddingGroupList";
    /**
     * @Content: 支委成员列表
     */
    String UserListByGriddingGroupId = "https://www.organize-service.example/api/mobile/UserListByGriddingGroupId";
    /**
     * @Content: 党组织列表接口
     */
    String GET_GROUP_LIST = "https://www.organize-service.example/api/mobile/GetGroupList";
    /**
     * @Content: 党组织成员列表接口
     */
    String GET_USER_LIST_BY_GROUP_ID = "https://www.organize-service.example/api/AppMeet/UserListByGroupId";
    /**
     * @Content: 党组织成员信息
     */
    String GET_USER_INFO = "https://www.organize-service.example/api/mobile/GetUserInfo";
    /**
     * @Content: 党组织成员信息
     */
    String GET_USER_INFO_BY_GROUP_ID = "https://www.organize-service.example/api/mobile/GetUserInfoById";
}
