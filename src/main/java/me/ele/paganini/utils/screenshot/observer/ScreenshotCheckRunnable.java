/*
 * A Runnable that captures a PathFileObserver and a file name at construction, so that native
 * run() can use both later on whichever thread executes it.
 */
package me.ele.paganini.utils.screenshot.observer;

import loader.NativeLibLoader;

class ScreenshotCheckRunnable implements Runnable {
    final PathFileObserver observer;
    final String fileName;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    ScreenshotCheckRunnable(PathFileObserver o, String s) {
        this.observer = o;
        this.fileName = s;
    }

    @Override
    public native void run();
}
