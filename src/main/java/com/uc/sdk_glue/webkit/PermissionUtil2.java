/*
 * Reports whether every permission in an array is granted. Below Android 6.0 (API 23) it answers
 * true at once; otherwise it calls the context's checkSelfPermission by reflection through
 * PrivacyApi.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

abstract class PermissionUtil2 {
    static boolean hasPermissions(Context ctx, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Granted in manifest for Build.VERSION.SDK_INT < 23
            return true;
        }
        // Starts true so an empty array counts as granted, and the loop ends at the first denial.
        boolean hasPermissions = true;
        // checkSelfPermission is looked up by reflection and called through PrivacyApi.
        for (int i = 0; i < permissions.length && hasPermissions; i++) {
            Method method = null;
            String cmd = permissions[i];
            try {
                method = ctx.getClass().getMethod("checkSelfPermission", String.class);
                method.setAccessible(true);
                // A result of 0 is PERMISSION_GRANTED, and any failure in the lookup or the call
                // counts as denied.
                hasPermissions = ((Integer) PrivacyApi.invoke(method, ctx, cmd)) == 0;
            } catch (Throwable e) {
                hasPermissions = false;
            }
        }
        return hasPermissions;
    }
}
