/*
 * Maps a key string to a result string through the native library.
 */
package me.ele.paganini.jni;

import loader.NativeLibLoader;

public class NativeStrings {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static String a(String key);

}
