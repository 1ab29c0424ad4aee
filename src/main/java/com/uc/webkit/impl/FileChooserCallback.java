package com.uc.webkit.impl;

import android.net.Uri;
import android.webkit.ValueCallback;

import org.chromium.base.Callback;

final class FileChooserCallback implements ValueCallback {
    final Callback callback;
    private boolean resultDelivered;

    @Override
    public final void onReceiveValue(Object obj) {
        Uri[] uriArr = (Uri[]) obj;
        // A result may be delivered only once; a second call throws before the callback sees
        // anything.
        if (this.resultDelivered) {
            throw new IllegalStateException("showFileChooser result was already called");
        }
        this.resultDelivered = true;
        // A null array stays null. Otherwise each Uri becomes its string, so two Uris give two
        // strings.
        String[] strArr = null;
        if (uriArr != null) {
            strArr = new String[uriArr.length];
            for (int i = 0; i < uriArr.length; i++) {
                strArr[i] = uriArr[i].toString();
            }
        }
        this.callback.onResult(strArr);
    }

    FileChooserCallback(Callback callback) {
        this.callback = callback;
    }
}
