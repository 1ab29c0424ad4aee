package me.ele.shopcenter.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/**
 * Permission checks of the web, camera and location pages. A permission the user has denied for
 * good is asked for again through a dialog that leads to the app's system settings.
 */
public class PermissionUtils2 {

    public static final String[] LOCATION_PERMISSIONS = PermissionHelper.LOCATION_PERMISSIONS;
    public static final String[] CAMERA_PERMISSIONS = PermissionHelper.CAMERA_PERMISSIONS;
    public static final String LOCATION_GUIDE = "请在系统设置中开启定位权限，以便获取您的位置";
    private static final String CAMERA_GUIDE = "请在系统设置中开启相机权限，以便拍照上传";

    public static boolean checkPermissions(Context context, String... permissions) {
        return PermissionHelper.checkPermissions(context, permissions);
    }

    public static boolean hasCameraPermission(Context context) {
        return checkPermissions(context, CAMERA_PERMISSIONS);
    }

    public static void requestCameraPermission(Context context, String[] permissions) {
        if (context instanceof Activity) {
            PermissionHelper.showPermissionDialog((Activity) context, "权限申请", CAMERA_GUIDE, permissions);
        }
    }

    public static void showSettingsGuide(Activity activity, String guide) {
        PermissionHelper.showPermissionDialog(activity, "权限申请", guide, LOCATION_PERMISSIONS);
    }
}
