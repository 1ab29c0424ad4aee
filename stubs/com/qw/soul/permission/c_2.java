// Stand-in for the SoulPermission runtime-permission library under its shipped short name (not served): permission states.
package com.qw.soul.permission;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import callback.RequestPermissionsListener;
import callback.SettingsReturnCallback;
import permission.model.Permission;
import permission.model.PermissionList;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private static Context context;

    /** The instance (getInstance). */
    public static c_2 l() {
        return INSTANCE;
    }

    /** The application whose permissions are read (init). */
    public static void init(Application application) {
        context = application;
    }

    private static Context context() {
        if (context == null) {
            context = app.config4.AppContext2.getContext();
        }
        return context;
    }

    /** The state of each permission (checkPermissions). */
    public Permission[] g(String... names) {
        Permission[] result = new Permission[names == null ? 0 : names.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = h(names[i]);
        }
        return result;
    }

    /** The state of one permission (checkSinglePermission). */
    public Permission h(String name) {
        Context ctx = context();
        int state = ctx != null && ctx.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        return new Permission(name, state, false);
    }

    /** Asks for the permissions (checkAndRequestPermissions): no system prompt here, the current states answer. */
    public void e(PermissionList list, RequestPermissionsListener listener) {
        Permission[] permissions = g(list.getNames());
        for (Permission permission : permissions) {
            if (!permission.isGranted()) {
                listener.onPermissionsDenied(permissions);
                return;
            }
        }
        listener.onPermissionsGranted(permissions);
    }

    /** Opens the app's settings page (goApplicationSettings): returns at once. */
    public void n(SettingsReturnCallback callback) {
        if (callback != null) {
            callback.onBackFromSettings(null);
        }
    }
}
