/*
 * Loads the native library when the class initializes and exposes one native static method that
 * takes a Context.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;

public class BootTimeCollector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public static native long a(Context context);
}
