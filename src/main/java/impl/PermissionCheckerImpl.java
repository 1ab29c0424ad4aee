package impl;

import android.content.Context;
import android.content.pm.PackageManager;

import app.adapter.PermissionChecker2;

/**
 * Whether the app holds a permission the hybrid core asks about.
 */
public class PermissionCheckerImpl implements PermissionChecker2 {

    @Override
    public boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
