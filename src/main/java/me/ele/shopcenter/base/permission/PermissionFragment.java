/*
 * Receives runtime-permission results for requests made through this fragment and hands them,
 * unchanged, to a PermissionHelper callback set beforehand.
 */
package me.ele.shopcenter.base.permission;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * 用于申请权限的Fragment
 */
public class PermissionFragment extends Fragment {
    private PermissionHelper.PermissionCallback permissionCallback;

    public void setPermissionCallback(PermissionHelper.PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no callback set the result is simply dropped, so the callback must be set before
        // the request is issued.
        if (this.permissionCallback != null) {
            this.permissionCallback.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
