/*
 * One static native check that takes a context and a name and returns a boolean.
 */
package me.ele.paganini.core.system;

import android.content.Context;

import loader.NativeLibLoader;

public class PermissionChecker2 {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static boolean a(Context context, String name);

}
