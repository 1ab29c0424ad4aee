/*
 * Checks runtime permissions and, when they are missing, shows a two-button dialog whose confirm
 * button sends the user to this app's system settings page. The request methods do not ask the
 * system for permissions. Each one casts its Context to Activity and passes a fixed title and
 * message to showPermissionDialog, which builds the dialog, stores it in a static field and shows
 * it. The permission arrays are ready-made groups for the check methods.
 */
package me.ele.shopcenter.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import me.ele.util.PermissionUtil;

public class PermissionHelper {


    /**
     * Holds the same three entries as PHONE_LOCATION_STORAGE_PERMISSIONS, plus CAMERA.
     */
    public static final String[] ALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static final String[] PHONE_LOCATION_STORAGE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] FINE_LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] READ_PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Holds the same single permission as FINE_LOCATION_PERMISSIONS.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Refers to the last dialog built, and each call to showPermissionDialog replaces it.
     */
    private static TwoButtonDialog permissionDialog;


    /**
     * A null or empty list counts as granted, so the method returns true without asking
     * PermissionUtil; hasPermissions has no such guard.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        return permissions == null || permissions.length == 0 || PermissionUtil.checkPermission(context, permissions);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from the activity's own package name points the details screen at
        // this app.
        Uri uri = Uri.fromParts("package",
                activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void showPermissionDialog(Activity activity, String title, String message,
                                            String[] permissions) {
        permissionDialog = new TwoButtonDialog(activity);
        permissionDialog.setTitle(title)
                .setContent(message)
                .setLeftButton("取消", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("确定", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        // The dialog is dismissed before the settings activity starts, so it is
                        // not still open when the user comes back.
                        dialog.dismiss();
                        openAppSettings(activity);
                    }
                });
        permissionDialog.show();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtil.checkPermission(context, permissions);
    }

    public static boolean hasCameraPermission(Context context) {
        return PermissionUtil.checkPermission(context, CAMERA_PERMISSIONS);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtil.checkPermission(context, STORAGE_PERMISSIONS);
    }

    public static void requestLocationPermission(final Context context, final String[] permissions) {
        // The context must be an Activity or the cast throws ClassCastException; the same holds
        // for the camera and storage variants.
        showPermissionDialog((Activity) context, "请允许获取位置信息",
                "我们需要获取位置信息，为您精确推荐地址，否则您将无法正常使用蜂鸟聚好送",
                 permissions);
    }

    public static void requestCameraPermission(final Context context, final String[] permissions) {
            showPermissionDialog((Activity) context, "请允许使用相机",
                    "我们需要使用相机权限，为您进行图像识别，否则您将无法正常使用蜂鸟聚好送",
                     permissions);
    }

    public static void requestStoragePermission(final Context context, final String[] permissions) {
        showPermissionDialog((Activity) context, "请允许获取存储权限",
                "我们需要获取存储权限，否则您将不能正常使用相册功能。您可点击确定前往系统进行权限设置",
                 permissions);
    }

}
