// Stand-in for the SoulPermission runtime-permission library under its shipped short name (not served): permission states.
package com.qw.soul.permission;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Checks the permissions and answers at once (checkAndRequestPermissions): granted when all
     * are held, else denied with those that are not; no system prompt is shown.
     */
    public void e(PermissionList permissions, RequestPermissionsListener listener) {
        Permission[] states = g(permissions.getNames());
        List<Permission> denied = new ArrayList<>();
        for (Permission permission : states) {
            if (!permission.isGranted()) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(states);
        } else {
            listener.onPermissionsDenied(denied.toArray(new Permission[0]));
        }
    }

    /**
     * Opens the app's settings page (goApplicationSettings) and reports the return at once, so the
     * caller reads the states again.
     */
    public void n(SettingsReturnCallback callback) {
        Context ctx = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + (ctx == null ? "" : ctx.getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ctx != null) {
            try {
                ctx.startActivity(intent);
            } catch (RuntimeException ignored) {
                // no settings screen on this device
            }
        }
        if (callback != null) {
            callback.onBackFromSettings(intent);
        }
    }
}
