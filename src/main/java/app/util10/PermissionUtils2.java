/*
 * Checks and requests runtime permissions. hasPermissions asks the Context about each name for the
 * current process, while the request methods pass permission names and a callback to
 * PermissionManager.getInstance().requestPermission. After a refusal, showPermissionSettingDialog
 * offers a jump to the app's system settings page and showPermissionDeniedTip shows a short toast;
 * both take their message text from the caller.
 */
package app.util10;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import permission.model.Permission;

public class PermissionUtils2 {

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String CAMERA_TIP = "请在系统设置中开启相机权限";
    public static final String STORAGE_TIP = "请在系统设置中开启存储权限";

    public static boolean hasCameraPermission(Context context) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        return hasPermissions(context, permissions);
    }

    public static boolean hasStoragePermission(Context context) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return hasPermissions(context, permissions);
    }

    /**
     * Below Android M every list is reported as granted without a check, and a null context only
     * throws on M and above. Every entry is checked rather than stopping at the first refusal, so
     * each denied name is logged; null or empty names are skipped, and an empty list gives true.
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        boolean result = true;
        if (isRuntimePermissionSupported()) {
            requireNonNull(context, "context is null");

            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }
                // The check uses this process's own pid and uid.
                if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                        != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    Log.e("[PermissionUtils]", "permission " + permission + " denied");
                }
            }
        }
        return result;
    }

    /**
     * Runtime permissions began with API 23 (M); earlier versions grant permissions at install
     * time.
     */
    public static boolean isRuntimePermissionSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    private static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static void requestCameraPermission(Activity activity, PermissionManager.PermissionCallback permissionCallback) {
        PermissionManager.getInstance().requestPermission(activity, permissionCallback, Manifest.permission.CAMERA);
    }

    /**
     * Nothing happens on grant. On denial the listener, if any, is called with a null dialog and
     * the literal 1 as which, so it must not use the dialog.
     */
    public static void requestCameraPermissionWithDialog(Activity activity, final DialogInterface.OnClickListener onClickListener) {
        PermissionManager.getInstance().requestPermission(activity, new PermissionManager.PermissionCallback() {

            @Override
            public void onGranted(Permission[] permissions) {

            }

            @Override
            public void onDenied(Permission[] permissions) {
                if (onClickListener != null) {
                    onClickListener.onClick(null, 1);
                }
            }
        }, Manifest.permission.CAMERA);
    }

    public static void requestMediaPermissions(Activity activity, PermissionManager.PermissionCallback permissionCallback) {
        // From API 33 (TIRAMISU) the images and video media permissions are requested; earlier
        // versions request read and write external storage instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionManager.getInstance().requestPermission(activity, permissionCallback, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            PermissionManager.getInstance().requestPermission(activity, permissionCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** A permission refused for good: the permission dialog, which leads to the system settings. */
    public static void requestCameraPermission(Activity activity, String[] permissions) {
        // Requests whatever names the array holds, not only the camera, with a null callback.
        PermissionManager.getInstance().requestPermission(activity, null, permissions);
    }

    public static void requestStoragePermission(Context context, String[] permissions) {
        // Unlike the other request methods, this one passes a Context rather than an Activity.
        PermissionManager.getInstance().requestPermission(context, null, permissions);
    }

    /** Explains the refused permission and opens the app's page of the system settings. */
    public static void showPermissionSettingDialog(final Activity activity, String message) {
        // A null or finishing activity gets no dialog, so none is built on a window that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI built from the app's own package name opens this app's
                        // settings page; the cancel button has no listener and just dismisses.
                        android.content.Intent intent = new android.content.Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    public static void showPermissionDeniedTip(Context context, String message) {
        // A null context is ignored; otherwise the message shows as a short toast.
        if (context != null) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
