/*
 * A FileObserver on one watched path that also keeps its owning FileScreenshotObserver and a
 * second path string. Its onEvent is native, and Android calls it on the FileObserver's own thread
 * rather than the main thread.
 */
package me.ele.paganini.utils.screenshot.observer;

import android.os.FileObserver;

import loader.NativeLibLoader;

class PathFileObserver extends FileObserver {
    final FileScreenshotObserver owner;
    final String path;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    PathFileObserver(FileScreenshotObserver owner, String watchedPath, int mask, String path) {
        super(watchedPath, mask);
        this.owner = owner;
        this.path = path;
    }

    @Override
    public native void onEvent(int event, final String fileName);
}
