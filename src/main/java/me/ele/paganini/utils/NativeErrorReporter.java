/*
 * Declares two native static methods that take a tag string, an Exception and a map of extra
 * values, backed by the library loaded in the static initializer; DPJ2CLoader calls a with such
 * arguments when a load throws.
 */
package me.ele.paganini.utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import loader.NativeLibLoader;

public class NativeErrorReporter {
    static {
        NativeLibLoader.loadLibrary("library-release_alijtca_plus");
    }

    public native static void a(String errorType, Exception exception, Map<String, Object> extra);
    
    /**
     * Neither set is read or written by Java code here.
     */
    private static Set<String> reportedErrors = new HashSet<>();
    private static Set<String> pendingErrors = new HashSet<>();

    public native static void b(String errorType, Exception exception, Map<String, Object> extra);
}
