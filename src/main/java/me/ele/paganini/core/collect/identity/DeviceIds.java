/*
 * Static native helpers. Only a(Context) is public; a() and b(Context) can be called only from
 * within this class.
 */
package me.ele.paganini.core.collect.identity;

import android.content.Context;

import loader.NativeLibLoader;

public class DeviceIds {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static String a(Context context);

    private native static String a();

    private native static String b(Context context);

}
