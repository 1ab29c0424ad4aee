/*
 * Runnable that fills the given ViewStructure by calling the host's onProvideStructure with it
 * when run.
 */
package com.uc.webkit.impl;

import android.view.ViewStructure;

final class ViewStructureRunnable implements Runnable {
    final WebViewChromium host;
    final ViewStructure structure;

    ViewStructureRunnable(WebViewChromium host, ViewStructure structure) {
        this.host = host;
        this.structure = structure;
    }

    @Override
    public final void run() {
        this.host.onProvideStructure(this.structure);
    }
}
