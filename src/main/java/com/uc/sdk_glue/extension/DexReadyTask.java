/*
 * Work posted by StartupController.onDexReady under the tag ONDR-1. It installs the platform port
 * adapter, initializes SdkGlue with the stored context, then preloads the core classes through the
 * controller, in that order.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;

import com.uc.webview.internal.interfaces.IPlatformPort;

final class DexReadyTask implements Runnable {
    final StartupController controller;
    final Context context;

    DexReadyTask(StartupController startupController, Context context) {
        this.controller = startupController;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IPlatformPort.Instance.set(PlatformPortAdapter.getInstance());
        com.uc.sdk_glue.SdkGlue.init(this.context);
        this.controller.preloadCoreClass();
    }
}
