/*
 * Implements Collector natively and declares private native per-Context helpers, four returning
 * int and three returning String. It also declares native static boolean checks, and the static
 * initializer loads the library they bind to.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class SystemInfoCollector implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();

    private native int a(Context context);

    private native int d(Context context);

    private native int f(Context context);

    private native int g(Context context);

    private native String b(Context context);

    private native String c(Context context);

    private native String e(Context context);

    public static native boolean b();

    private static native boolean c();

    private static native boolean d();
}
