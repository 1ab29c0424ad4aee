/*
 * Value callback that unboxes the value as a Boolean and sets expression-group state 256 when true
 * or 512 when false, with flag false.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

final class StartupFlagCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object param) {
        // A null or non-Boolean value throws here.
        boolean enabled = (Boolean) param;
        ExpressionGroup.setState(enabled ? 256 : 512, false);
    }

    StartupFlagCallback(StartupController controller) {
        startupController = controller;
    }

    final StartupController startupController;
}
