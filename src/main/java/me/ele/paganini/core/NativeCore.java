/*
 * A set of static entry points into the native library, with no Java state of its own. Many
 * methods share the names a through f and differ only in their parameter lists, so the Java
 * compiler picks the target from the argument types.
 */
package me.ele.paganini.core;

import android.content.Context;

import loader.NativeLibLoader;

public class NativeCore {

    static {
        // A first call to any static method here triggers class initialization, so the library is
        // loaded before any native body is needed.
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Overloads of a are told apart only by argument types. a(true) binds here and returns int,
     * while a(1) binds to a(int) and returns boolean.
     */
    public native static int a(boolean enabled);

    public native static int a(String path);

    public native static int a(Context context, String uri, String id, String platform, String name, String appkey, String xsig, String certs);

    public native static String a();

    public static native String c();

    public static native int a(String typeId, String contentId, String inputId);

    public static native boolean a(int type);

    public static native int a(String session, int type, int level);

    public static native int b();

    public static native String b(String name);

    public static native String a(String name, String value);

    public static native String e();

    public static native int d();

    public static native int f();

    public static native int c(String name, String value);

    public static native int c(String name);

    public static native String b(String name, String value);

    public static native boolean d(String name);

    public static native int d(String name, String value);

    public static native String e(String name);

    public static native boolean isFeatureEnabled(int feature);

    public static native void setNativeEnabled(boolean enabled);

}
