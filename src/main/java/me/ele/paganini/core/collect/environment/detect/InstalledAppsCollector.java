/*
 * Implements Collector through native methods and adds a public native static method that returns
 * a Set of strings, plus private native helpers. All of them bind after the static initializer
 * loads the library.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import java.util.Set;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class InstalledAppsCollector implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();

    public static native Set<String> b();

    private static native boolean a(String packageName);

    private static native String c();
}
