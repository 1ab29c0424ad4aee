/*
 * Adapts ScreenshotCallback2 for one ScreenshotManager: it keeps a fixed reference to that
 * manager, and its a(String, String) is native.
 */
package me.ele.paganini.utils.screenshot;

import loader.NativeLibLoader;
import me.ele.paganini.utils.screenshot.observer.ScreenshotCallback2;

class ScreenshotManagerCallback implements ScreenshotCallback2{
    final ScreenshotManager manager;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    ScreenshotManagerCallback(ScreenshotManager manager) {
        this.manager = manager;
    }

    @Override
    public native void a(String path, String source);
}
