/*
 * Maps bridge permission names and permission groups to Android manifest permission strings,
 * checks whether the app holds them, and turns the result into numeric codes for the JS side. A
 * status query goes from a type name to an AuthType, from the AuthType to a list of candidate
 * permissions, from that list to the first permission the manifest declares, and from that
 * permission to an AuthStatus. The declared permissions are read from the package manager and
 * cached in a static set that all callers share. The class can also open the system app-details
 * settings screen for this package.
 */
package me.ele.privacycheck.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivacyCenterCore {

    private static final String TAG = "PrivacyCenterCore";
    /**
     * Cache of the permissions this package declares in its manifest. It is filled lazily by
     * updateRequestedPermissionsIfNeeded and never cleared.
     */
    private static final Set<String> REQUESTED_PERMISSIONS = new HashSet<>();


    /**
     * All members are static, so callers use the class directly and never need an instance.
     */
    PrivacyCenterCore() {
    }

    /**
     * 打开APP授权系统配置页
     *
     * @param c 上下文对象，可以是Activity、Application、Service等
     */
    public static synchronized void openAuthSettings(Context c) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI selects this app's own details page rather than a generic
        // settings list.
        intent.setData(Uri.fromParts("package", c.getPackageName(), null));
        // Required because c may be a non-Activity context, and such a context cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * 获取当前权限状态
     *
     * @param c          上下文对象，可以是Activity、Application、Service等
     * @param authStatus 要获取权限状态的权限
     * @return 当前权限状态
     */
    public static AuthStatus getAuthStatus(Context c, String authStatus) {
        AuthStatus status;

        // Runtime permission checks need API 23 (M). On older releases the answer is always
        // UNKNOWN, even for a permission granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            status = AuthStatus.UNKNOWN;
        } else if (c == null) {
            status = AuthStatus.UNKNOWN;
        } else if (TextUtils.isEmpty(authStatus)) {
            status = AuthStatus.UNKNOWN;
        } else {
            int res = c.checkSelfPermission(authStatus);
            // Only PERMISSION_GRANTED maps to GRANTED. A denied result and any other value both
            // map to UNKNOWN, so this method returns only GRANTED or UNKNOWN.
            if (res == PackageManager.PERMISSION_GRANTED) {
                status = AuthStatus.GRANTED;
                //0
            } else if (res == PackageManager.PERMISSION_DENIED) {
                status = AuthStatus.UNKNOWN;
                //-1
            } else {
                status = AuthStatus.UNKNOWN;

            }
        }
        return status;
    }

    /**
     * 根据权限名称获取权限枚举类型
     *
     * @param authType 输入的权限名称
     * @return 权限枚举类型
     */
    public static AuthType getAuthStatusByStringName(String authType) throws PrivacyCenterException {
        AuthType type;
        // Names must match exactly and are case-sensitive: "recorder" gives MICROPHONE, while
        // "Camera" is rejected. A null name throws NullPointerException from the switch, not
        // PrivacyCenterException.
        switch (authType) {
            case "camera":
                type = AuthType.CAMERA;
                break;
            case "recorder":
                type = AuthType.MICROPHONE;
                break;
            case "location":
                type = AuthType.LOCATION;
                break;
            case "album":
                type = AuthType.ALBUM;
                break;
            case "contact":
                type = AuthType.CONTACTS;
                break;
            default:
                throw new PrivacyCenterException(authType + " is not support now.", PrivacyCenterException.ErrorCode.ERROR_CODE_UN_SUPPORTED_TYPE);
        }
        return type;
    }

    /**
     * 根据权限总类获取对应的权限列表，仅用于判断app是否声明权限
     *
     * @param type 权限总类
     * @return 权限列表
     */
    public static List<String> getPermissionByAuthType(AuthType type) {
        // A new list is built on each call. Order matters because getValidPermissionByAuthType
        // takes the first declared entry, so for LOCATION fine location is preferred over coarse.
        List<String> dangerousList = new ArrayList<>();
        switch (type) {
            case CALENDAR:
                dangerousList.add("android.permission.READ_CALENDAR");
                dangerousList.add("android.permission.WRITE_CALENDAR");
                break;
            case CAMERA:
                dangerousList.add("android.permission.CAMERA");
                break;
            case CONTACTS:
                dangerousList.add("android.permission.READ_CONTACTS");
                dangerousList.add("android.permission.WRITE_CONTACTS");
                dangerousList.add("android.permission.GET_ACCOUNTS");
                break;
            case LOCATION:
                dangerousList.add("android.permission.ACCESS_FINE_LOCATION");
                dangerousList.add("android.permission.ACCESS_COARSE_LOCATION");
                break;
            case MICROPHONE:
                dangerousList.add("android.permission.RECORD_AUDIO");
                break;
            case SENSORS:
                dangerousList.add("android.permission.BODY_SENSORS");
                break;
            case PHONE:
                dangerousList.add("android.permission.READ_PHONE_STATE");
                dangerousList.add("android.permission.CALL_PHONE");
                dangerousList.add("android.permission.READ_CALL_LOG");
                dangerousList.add("android.permission.WRITE_CALL_LOG");
                dangerousList.add("com.android.voicemail.permission.ADD_VOICEMAIL");
                dangerousList.add("android.permission.USE_SIP");
                dangerousList.add("android.permission.PROCESS_OUTGOING_CALLS");
                break;
            // ALBUM falls through to STORAGE, so both check the external storage permissions.
            case ALBUM:
            case STORAGE:
                dangerousList.add("android.permission.READ_EXTERNAL_STORAGE");
                dangerousList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case SMS:
                dangerousList.add("android.permission.SEND_SMS");
                dangerousList.add("android.permission.RECEIVE_SMS");
                dangerousList.add("android.permission.READ_SMS");
                dangerousList.add("android.permission.RECEIVE_WAP_PUSH");
                dangerousList.add("android.permission.RECEIVE_MMS");
                break;
            // Any other type gives an empty list, which makes requestAuthStatus return UNKNOWN
            // without any lookup.
            default:
                break;
        }
        return dangerousList;
    }

    /**
     * 根据权限总类获取对应的权限，返回第一条已在应用中声明的权限，仅用于获取授权状态结果
     *
     * @param c    上下文对象
     * @param type 权限总类
     * @return 第一条已声明的权限，没有时为null
     */
    public static String getValidPermissionByAuthType(Context c, AuthType type) {
        // If the cache is still empty, c is dereferenced here, so a null context then throws.
        updateRequestedPermissionsIfNeeded(c);
        // For example, if the manifest declares only GET_ACCOUNTS, CONTACTS skips the first two
        // entries and returns GET_ACCOUNTS. If no entry is declared, null is returned.
        for (String permission : getPermissionByAuthType(type)) {
            if (REQUESTED_PERMISSIONS.contains(permission)) {
                Log.d(TAG, "Get permission by auth type: " + permission);
                return permission;
            }
        }
        return null;
    }

    /**
     * 查询权限状态
     *
     * @param c    上下文对象，可以是Activity、Application、Service等
     * @param type 要查询权限状态的权限
     * @return 当前权限状态
     */
    public static AuthStatus requestAuthStatus(Context c, AuthType type) {
        AuthStatus status = AuthStatus.UNKNOWN;
        List<String> permissionsList = getPermissionByAuthType(type);
        if (permissionsList.size() > 0) {
            // Only one declared permission is checked. When the lookup returns null,
            // getAuthStatus's empty check produces UNKNOWN. For example, CAMERA that is declared
            // and granted gives GRANTED.
            status = getAuthStatus(c, getValidPermissionByAuthType(c, type));
        }
        return status;
    }

    /**
     * 对于不同的结果枚举类型，返回特定的数值，用于JS传值使用
     *
     * @param status 查询到的权限枚举类型
     * @return 授权状态枚举值
     */
    public static int getAuthStatusCodeByEnum(AuthStatus status) {
        int code;
        // Only GRANTED gives 1, the three other named statuses share -1, and -3 covers any status
        // not listed. A null status throws NullPointerException from the switch.
        switch (status) {
            case GRANTED:
                code = 1;
                break;
            case FIRST_TIME_OR_NEVER_AGAIN:
                code = -1;
                break;
            case SHOULD_SHOW_RATIONALE:
                code = -1;
                break;
            case UNKNOWN:
                code = -1;
                break;
            default:
                code = -3;
        }
        return code;
    }

    /**
     * The package manager is queried only while the cache is empty. The method is synchronized so
     * that concurrent first calls do not both fill the set.
     */
    private static synchronized void updateRequestedPermissionsIfNeeded(Context c) {
        if (REQUESTED_PERMISSIONS.isEmpty()) {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_PERMISSIONS);
                // A null requestedPermissions array makes Arrays.asList throw. That failure, like
                // any other, is caught and logged and leaves the set empty, so the next call
                // queries again.
                REQUESTED_PERMISSIONS.addAll(Arrays.asList(pi.requestedPermissions));
            } catch (Throwable throwable) {
                Log.e(TAG, "Update requested permissions error:" + throwable.getMessage());
            }
        }
    }

}
