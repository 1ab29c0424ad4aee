/*
 * Declares native checks, several of them static and some taking a Context, next to three static
 * counters that start at zero. The static initializer loads the native library so the methods can
 * bind. No Java code here updates the counters.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;

public class HookDetector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private static int hookCount = 0;
    private static int xposedCount = 0;
    private static int fridaCount = 0;

    public static native int a();

    public static native long a(Context context);

    public static native int b();

    public static native boolean c();

    public static native boolean b(Context context);

    private static native void d();

    private static native boolean f();

    private static native void e();

    private static native boolean g();
}
