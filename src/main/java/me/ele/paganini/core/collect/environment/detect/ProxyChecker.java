/*
 * Exposes one public native static entry point that takes a Context, backed by two private native
 * helpers. The public static proxyDetected flag starts false and no Java code here sets it.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;

public class ProxyChecker {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public static boolean proxyDetected = false;

    public static native long a(Context context);

    private static native boolean a();

    private static native boolean b();
}
