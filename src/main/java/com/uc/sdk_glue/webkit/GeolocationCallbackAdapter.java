/*
 * Lets an export-side GeolocationPermissions.Callback answer a core CoreGeolocationCallback by
 * forwarding the origin, allow and retain values unchanged.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreGeolocationCallback;
import com.uc.webview.export.GeolocationPermissions;

final class GeolocationCallbackAdapter implements GeolocationPermissions.Callback {
    private CoreGeolocationCallback callback;

    public GeolocationCallbackAdapter(CoreGeolocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        CoreGeolocationCallback callback = this.callback;
        // With a null core callback, the answer is dropped without error.
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
