// Stand-in for XXPermissions (a runtime-permission library), not the real library.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请，基于系统自身的权限调用：已授予的权限立即回调 onGranted；
 * 其余的通过一个无界面的 Fragment 向系统申请，结果到达后回调。
 */
public final class XXPermissions {
    private static boolean sScopedStorage;

    private final Context mContext;
    private final Fragment mFragment;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    /**
     * 应用是否已适配分区存储（只作记录，系统权限调用本身不受影响）
     */
    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = mFragment != null ? mFragment.getActivity() : findActivity(mContext);
        Context context = activity != null ? activity : mContext;
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // In this stub only a support FragmentActivity can host the request, so a plain Activity
        // gets the missing permissions reported as denied. The library attaches its request
        // fragment to any Activity.
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.setRequest(new ArrayList<>(mPermissions), denied, callback);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
        } else {
            // 没有可以接收申请结果的界面，按拒绝处理
            dispatch(activity, mPermissions, denied, callback);
        }
    }

    /**
     * 按最终结果回调：有授予的回调 onGranted，有拒绝的回调 onDenied
     */
    static void dispatch(Activity activity, List<String> all, List<String> denied, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 无界面的 Fragment：向系统申请权限并接收 onRequestPermissionsResult
     */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x2a;

        private List<String> mAll;
        private List<String> mRequested;
        private OnPermissionCallback mCallback;

        void setRequest(List<String> all, List<String> requested, OnPermissionCallback callback) {
            mAll = all;
            mRequested = requested;
            mCallback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // 被系统重建，原请求已失效
                remove();
                return;
            }
            requestPermissions(mRequested.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            List<String> denied = new ArrayList<>(mRequested);
            List<String> answered = Arrays.asList(permissions);
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(answered.get(i));
                }
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            Activity activity = getActivity();
            remove();
            dispatch(activity, mAll, denied, callback);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
