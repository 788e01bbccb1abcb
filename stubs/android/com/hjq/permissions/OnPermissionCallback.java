// Stand-in for XXPermissions (a runtime-permission library), not the real library.
package com.hjq.permissions;

import java.util.List;

/**
 * 权限申请结果
 */
public interface OnPermissionCallback {

    /**
     * 有权限被授予
     *
     * @param permissions 已授予的权限
     * @param all         是否申请的全部权限都已授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝
     *
     * @param permissions 被拒绝的权限
     * @param never       是否有权限被永久拒绝（系统不再弹出申请框）
     */
    void onDenied(List<String> permissions, boolean never);
}
