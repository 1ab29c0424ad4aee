/*
 * Wraps a Callback as a ValueCallback for file chooser results: each Uri is turned into its string
 * form in order, and a null array is passed on as null.
 */
package com.uc.webkit.impl;

import android.net.Uri;
import android.webkit.ValueCallback;

import org.chromium.base.Callback;

final class FileChooserCallback implements ValueCallback {
    final Callback callback;
    private boolean resultDelivered;

    @Override
    public final void onReceiveValue(Object value) {
        Uri[] uriArr = (Uri[]) value;
        // Only one result may be delivered; a second call throws.
        if (this.resultDelivered) {
            throw new IllegalStateException("showFileChooser result was already called");
        }
        this.resultDelivered = true;
        String[] uriStrings = null;
        if (uriArr != null) {
            uriStrings = new String[uriArr.length];
            for (int i = 0; i < uriArr.length; i++) {
                uriStrings[i] = uriArr[i].toString();
            }
        }
        this.callback.onResult(uriStrings);
    }

    FileChooserCallback(Callback callback) {
        this.callback = callback;
    }
}
