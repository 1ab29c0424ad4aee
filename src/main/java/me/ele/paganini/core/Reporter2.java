/*
 * A reporter backed by native methods whose state lives in three static fields shared by every
 * instance. The static native a() returns a Reporter2.
 */
package me.ele.paganini.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import loader.NativeLibLoader;

public class Reporter2 {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private static Reporter2 instance = null;
    private static long lastTime = 0;
    private static String token = null;

    public native static Reporter2 a();

    /**
     * This method locks the instance, while the static a(Map) locks Reporter2.class, so one call
     * to each can run at the same time.
     */
    public synchronized native int a(Context context, LinkedHashMap info);

    public native int b();

    public native String c();

    public synchronized native static boolean a(Map params);

    private native static long d();

    private native static long e();

}
