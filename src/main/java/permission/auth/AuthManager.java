/*
 * Static facade over a privacy SDK for runtime permissions. An AuthType is mapped to Android
 * permission names, then narrowed to the first one the app's manifest declares, using a cache that
 * loadRequestedPermissions fills. Status checks go through AuthHandlerRegistry, requests go
 * through PermissionRequesterFactory, and requestAuth reports the outcome to an AuthCallback with
 * codes 2, -1 or 0 or the requester's own code. init and initWithDefaults pass configuration and
 * listeners to PrivacyCore.
 */
package permission.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.auth.AuthConfigAdapter;
import app.auth.AuthErrorListener;
import app.auth.AuthListener;
import app.callback3.IntentCallback;
import app.handler.AuthHandlerRegistry;
import app.permission2.PermissionRequesterFactory;
import app.privacy.PrivacyConfig.PrivacyConfigBuilder;
import app.privacy.PrivacyCore;
import app.util9.ObjectUtils;

/**
 * 隐私申请权限相关SDK
 */
public class AuthManager {

    /**
     * Holds the permission names the package declares as requested, not their grant state; it is
     * shared by all calls and filled once while empty.
     */
    private static final Set<String> grantedPermissions = new HashSet<>();

    /**
     * Types with no mapped permissions give UNKNOWN. Otherwise the first declared permission is
     * checked, and if none is declared, the null name makes checkPermissionStatus return UNKNOWN.
     * Example: LOCATION with only ACCESS_COARSE_LOCATION in the manifest checks the coarse
     * permission.
     */
    public static AuthStatus checkAuthStatus(@NonNull Activity activity, @NonNull AuthType authType) {
        if (getPermissionsForType(authType).size() > 0) {
            String validPermission = findValidPermission(activity, authType);
            return checkPermissionStatus(activity, validPermission);
        }
        return AuthStatus.UNKNOWN;
    }

    public static AuthStatus checkPermissionStatus(@Nullable Activity activity, String permission) {
        if (ObjectUtils.isNull(activity, "activity is null")) return AuthStatus.UNKNOWN;
        if (TextUtils.isEmpty(permission)) return AuthStatus.UNKNOWN;
        // The registry picks a handler by permission string, and that handler decides the status.
        return AuthHandlerRegistry.getInstance().getHandler(permission).checkStatus(activity, permission);
    }

    /**
     * Builds a new list on each call, and its order matters because findValidPermission takes the
     * first match. ALBUM and STORAGE share one pair. Types not listed in the switch give an empty
     * list.
     */
    private static List<String> getPermissionsForType(AuthType authType) {
        List<String> permissions = new ArrayList<>();

        // authType must be non-null, because a switch on a null enum throws NullPointerException.
        switch (authType) {
            case CAMERA:
                permissions.add(Manifest.permission.CAMERA);
                break;
            case ALBUM:
            case STORAGE:
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case CONTACTS:
                permissions.add(Manifest.permission.READ_CONTACTS);
                permissions.add(Manifest.permission.WRITE_CONTACTS);
                permissions.add(Manifest.permission.GET_ACCOUNTS);
                break;
            case LOCATION:
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case MICROPHONE:
                permissions.add(Manifest.permission.RECORD_AUDIO);
                break;
            case PHONE:
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                permissions.add(Manifest.permission.CALL_PHONE);
                permissions.add(Manifest.permission.READ_CALL_LOG);
                permissions.add(Manifest.permission.WRITE_CALL_LOG);
                permissions.add(Manifest.permission.ADD_VOICEMAIL);
                permissions.add(Manifest.permission.USE_SIP);
                permissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
                break;
            case SENSORS:
                permissions.add(Manifest.permission.BODY_SENSORS);
                break;
            case SMS:
                permissions.add(Manifest.permission.SEND_SMS);
                permissions.add(Manifest.permission.RECEIVE_SMS);
                permissions.add(Manifest.permission.READ_SMS);
                permissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
                permissions.add(Manifest.permission.RECEIVE_MMS);
                break;
            case CALENDAR:
                permissions.add(Manifest.permission.READ_CALENDAR);
                permissions.add(Manifest.permission.WRITE_CALENDAR);
                break;
        }

        return permissions;
    }

    private static String findValidPermission(Context context, AuthType authType) {
        // update
        loadRequestedPermissions(context);

        List<String> permissions = getPermissionsForType(authType);
        for (String permission : permissions) {
            if (grantedPermissions.contains(permission)) {
                AuthLogger.logInfo("getValidPermissionByAuthType", permission);
                return permission;
            }
        }
        return null;
    }

    public static void init(@NonNull Context context,
                            @NonNull AuthConfigAdapter configAdapter,
                            @Nullable AuthListener listener,
                            @Nullable AuthErrorListener errorListener) {
        // If ObjectUtils.isNull reports either argument as null, init returns before PrivacyCore
        // is set up.
        if (ObjectUtils.isNull(context, "context is null")) return;
        if (ObjectUtils.isNull(configAdapter, "configAdapter is null")) return;

        PrivacyCore.init(context, new PrivacyConfigBuilder(configAdapter)
                .setListener(listener)
                .setErrorListener(errorListener)
                .build());
        AuthLogger.logInfo("AliPrivacyCore", "AliPrivacyCore init success");
    }

    public static void handleSettingsAction(Map<String, String> map) {
        // Each value is read by its own key, and a missing key passes null through; the map itself
        // must be non-null.
        PrivacyCore.openSettings(map.get("openSettings"));
        AuthHandlerRegistry.handleSettings(map.get("checkStatus"));
    }

    public static void requestAuth(@NonNull Context context, @NonNull final AuthType authType, @Nullable final AuthCallback callback) {
        if (ObjectUtils.isNull(context, "context is null")) return;

        // The pre-check runs only for an Activity context with a callback. GRANTED reports 2 and
        // UNKNOWN reports -1, both without prompting. Any other status, or a non-Activity context,
        // goes on to a real request.
        if (context instanceof Activity && callback != null) {
            AuthStatus authStatus = checkAuthStatus((Activity) context, authType);
            if (authStatus == AuthStatus.GRANTED) {
                callback.onAuthResult(2, authType, authStatus);
                return;
            }
            if (authStatus == AuthStatus.UNKNOWN) {
                callback.onAuthResult(-1, authType, authStatus);
                return;
            }
        }

        String validPermission = findValidPermission(context, authType);
        if (!TextUtils.isEmpty(validPermission)) {
            // Only the single chosen permission is requested, so the map is read by taking its
            // first entry.
            requestPermissions(context, new String[]{validPermission}, new MultiAuthCallback() {
                @Override
                public void onMultiAuthResult(int authResult, Map<String, AuthStatus> authStatusMap) {
                    // With no callback the request still happens, but its result is dropped.
                    if (callback == null) return;
                    // An empty or null result is reported like a missing permission: code 0 with
                    // UNKNOWN.
                    if (authStatusMap == null || authStatusMap.isEmpty()) {
                        AuthLogger.logError("requestAuth", "failed for empty valid permission.");
                        callback.onAuthResult(0, authType, AuthStatus.UNKNOWN);
                    } else {
                        Map.Entry<String, AuthStatus> entry = authStatusMap.entrySet().iterator().next();
                        if (entry != null) {
                            AuthStatus authStatus = entry.getValue();
                            callback.onAuthResult(authResult, authType, authStatus);
                        }
                    }
                }
            });
        } else {
            // Reached when the type maps to nothing or the manifest declares none of its
            // permissions.
            AuthLogger.logError("requestAuth", "failed for empty valid permission.");
            if (callback != null) {
                callback.onAuthResult(0, authType, AuthStatus.UNKNOWN);
            }
        }

    }

    public static void requestPermissions(@NonNull Context context, @NonNull String[] permissions, @Nullable MultiAuthCallback listener) {
        if (ObjectUtils.isNull(context, "context is null")) return;
        // Each call gets a requester from the factory and hands it the permissions and the
        // listener.
        PermissionRequesterFactory.create().requestPermissions(context, permissions, listener);
    }

    /**
     * Synchronized, so concurrent first calls don't both fill the set. If loading throws,
     * including when requestedPermissions is null and Arrays.asList fails, the error is logged and
     * the set stays empty, so the next call tries again.
     */
    private static synchronized void loadRequestedPermissions(Context context) {
        if (grantedPermissions.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_PERMISSIONS);
                grantedPermissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
            } catch (Throwable throwable) {
                AuthLogger.logError("updateRequestedPermissionsIfNeeded", throwable.getMessage());
            }
        }
    }


    /**
     * 初始化隐私管理组件，支持监听app状态隐私变化
     *
     * @param context
     * @param startupAdapter
     * @param listener
     */
    public static void initWithDefaults(@NonNull Context context,
                                            @NonNull AuthConfigAdapter startupAdapter, AuthListener listener) {
        // Same as init with no error listener.
        init(context, startupAdapter, listener, null);
    }

    public static void requestAuthWithListener(Context context, AuthType authType, final IntentCallback listener) {
        // Hands the context and listener straight to PrivacyCore.requestAuthResult with the fixed
        // value 19999; unlike requestAuth, there is no status pre-check or permission lookup.
        PrivacyCore.requestAuthResult(context, 19999, listener);
    }

}
