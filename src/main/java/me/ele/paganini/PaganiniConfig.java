/*
 * Exposes native environment settings through getEnv, isDebug and setEnv, next to int constants
 * for production, alpha, beta and local. The static block loads the native library before any of
 * these native methods can be called.
 */
package me.ele.paganini;

import loader.NativeLibLoader;

public class PaganiniConfig {
    public static final int ALPHA = 1;
    public static final int BETA = 2;
    public static final int LOCAL = 3;
    public static final int PRODUCTION = 0;
    public static final String TAG = "__BING__";
    private static int status;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
        status = 0;
    }

    public static native int getEnv();

    public static native boolean isDebug();

    public static native void setEnv(int i);
}
