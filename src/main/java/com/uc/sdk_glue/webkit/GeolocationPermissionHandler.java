/*
 * Decides geolocation requests when the client supplies no prompt of its own. requestGeolocation
 * denies outright if the app lacks the fine-location permission. Otherwise it applies a per-host
 * decision kept in a static map shared by all handlers, or it shows a dialog whose buttons call
 * allowGeolocation or denyGeolocation to store the choice and answer the callback.
 */
package com.uc.sdk_glue.webkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;

import java.util.HashMap;

final class GeolocationPermissionHandler {
    /**
     * Static, so decisions outlive one handler and apply to every handler in the process. It is
     * created in requestGeolocation, which runs before either button listener exists, so the
     * static methods find it already created.
     */
    private static HashMap allowedHosts;
    private Context context;

    static void allowGeolocation(CoreGeolocationCallback callback, String origin) {
        // Only the host is stored, so an origin with another scheme or port but the same host
        // later reuses this decision.
        String host = Uri.parse(origin).getHost();
        allowedHosts.put(host, Boolean.TRUE);
        // Allow and retain are both true here, while denyGeolocation passes false for both.
        callback.invoke(origin, true, true);
    }

    static void denyGeolocation(CoreGeolocationCallback callback, String origin) {
        String host = Uri.parse(origin).getHost();
        allowedHosts.put(host, Boolean.FALSE);
        callback.invoke(origin, false, false);
    }

    GeolocationPermissionHandler(Context context) {
        this.context = context;
    }

    final void requestGeolocation(String origin, CoreGeolocationCallback callback) {
        if (PermissionUtil2.hasPermissions(this.context, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            if (allowedHosts == null) {
                allowedHosts = new HashMap();
            }
            String host = Uri.parse(origin).getHost();
            // A remembered decision for this host is applied without asking again.
            Boolean remembered = (Boolean) allowedHosts.get(host);
            if (remembered != null) {
                // The remembered value is passed as both allow and retain.
                callback.invoke(origin, remembered.booleanValue(), remembered.booleanValue());
                return;
            } else {
                // Cancelling the dialog denies the request without calling either listener, and
                // nothing is remembered.
                new AlertDialog.Builder(this.context, 3).setTitle("允许/禁止?").setCancelable(true).setIcon(android.R.drawable.ic_dialog_alert).setMessage(com.uc.core.rename.androidx.core.graphics.b_2.a(host, " 想使用您设备的位置信息")).setPositiveButton("允许", new GeolocationAllowListener(this, callback, origin)).setNegativeButton("禁止", new GeolocationDenyListener(this, callback, origin)).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                }).create().show();
                return;
            }
        }
        org.chromium.base.o0_2.d("GeolocationRequest", "App does not apply for ACCESS_FINE_LOCATION permission, default denied");
        // Without the permission, every request is denied and nothing is stored.
        callback.invoke(origin, false, false);
    }
}
