/*
 * Passes one configuration string to the native library and returns nothing.
 */
package me.ele.paganini.jni;

import loader.NativeLibLoader;

public class NativeSetup {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static void a(String config);

}
