/*
 * Value callback that ignores the value it receives and sets expression-group state 2 with flag
 * true.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

final class CacheFlagCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object param) {
        ExpressionGroup.setState(2, true);
    }

    CacheFlagCallback() {
    }
}
