package com.ralrolia.android.ltracker.listener;

import android.app.Activity;

/**
 * 权限回调监听
 */
public interface PermissionListener {

    /**
     * 权限Activity创建时回调
     *
     * @param permissionActivity permissionActivity
     */
    void onPermissionActivityCreated(Activity permissionActivity);

    /**
     * Request Permissions
     *
     * @param activity    activity
     * @param permissions permissions name
     */
    void onRequestPermissions(Activity activity, String[] permissions);

    /**
     * 权限被授权
     *
     * @param activity    activity
     * @param permissions permissions name
     */
    void onPermissionsGranted(Activity activity, String[] permissions);

}
