/*
 * Declares JNI methods backed by the eris_alijtca_plus native library. Only the four-string array
 * overload of O000000o and O00000Oo are public; the rest can be called only inside this class.
 */
package me.ele.uis.eris.jni;

import android.content.Context;

import cn.securitystack.stee.STEE;

public class ErisNative {

    @STEE
    private static native String O000000o(Context context, String first, String second, String third, String fourth);

    @STEE
    private static native String O000000o(Context context);

    @STEE
    private static native String O000000o(Context context, String value);

    @STEE
    private static native String O000000o();

    @STEE
    private static native String O000000o(String value);

    @STEE
    public static native String[] O000000o(Context context, String first, String second, String third);

    @STEE
    public static native String O00000Oo(Context context, String first, String second, String third);

    @STEE
    private static native String O00000o0(Context context, String first, String second, String third);

    static {
        // Runs once when the class is first initialized, so the library is loaded before any of
        // these methods can run. A missing library raises UnsatisfiedLinkError at that point.
        System.loadLibrary("eris_alijtca_plus");
    }
}
