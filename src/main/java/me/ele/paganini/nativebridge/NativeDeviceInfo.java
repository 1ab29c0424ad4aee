/*
 * Holds static native methods alongside public static string fields and a shared Context field.
 * The static initializer loads the same native library first, so it is present before any native
 * method in this class is called.
 */
package me.ele.paganini.nativebridge;

import android.content.Context;

import loader.NativeLibLoader;

// 以下native方法由 library-release_alijtca_plus 实现
public class NativeDeviceInfo {
    static {
        NativeLibLoader.loadLibrary("library-release_alijtca_plus");
    }

    private static Object lockToken=null;
    private static Object lockSession=null;
    private static Object lockDevice=null;
    private static String tokenCache="";
    private static String sessionCache="";
    /**
     * These public statics start as empty strings rather than null, so Java readers can call
     * string methods on them before anything assigns them.
     */
    public static String token="";
    public static String session="";
    public static String deviceId="";
    public static String channel="";

    public static Context context=null;

    native public static int a(String token, Context context);

    native public static String a();

    native public static String a(Context context);

    native public static String b();

    native public static String b(Context context);

    native public static String c();

    native public static String d();

    native public static int e();

    native public static String getUmidToken();

    native public static String getMiniWua();

}
