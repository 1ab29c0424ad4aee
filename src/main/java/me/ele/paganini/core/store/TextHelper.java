/*
 * Two static native transforms, each taking one String and returning a String.
 */
package me.ele.paganini.core.store;

import loader.NativeLibLoader;

public class TextHelper {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    public native static String a(String input);

    public native static String b(String input);

}
