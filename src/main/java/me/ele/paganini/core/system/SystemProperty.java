/*
 * One static native lookup that takes a context and a name and returns a String.
 */
package me.ele.paganini.core.system;

import android.content.Context;

import loader.NativeLibLoader;

public class SystemProperty {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static String a(Context context, String name);

}
