/*
 * Loads native libraries by path or by name, skipping any argument already recorded in a shared
 * static set that SoLoad also reads. An argument is added only after its load returns, so a failed
 * one is tried again on the next call. On a caught exception, each method passes a tag, the
 * exception and a map holding the argument to NativeErrorReporter.a.
 */
package me.ele.paganini.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import linker.LibraryRelinker;
import p.r.o.x.y.PrivacyApi;

public class DPJ2CLoader {
 public static Set<String> params = new HashSet<>();
    public DPJ2CLoader() {
    }

    public static void load(String param) {

        if (params.contains(param)) {
            return;
        }

        try {
            System.load(param);
            params.add(param);
        } catch (Exception e) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("param", param);
            NativeErrorReporter.a("DP2_J2C_LOAD_FAILED", e, extra);
        }
    }  

    public static void loadLibrary(String param) {
         
        
        if (params.contains(param)) {
            return;
        }

        try {
            // The Context comes from ActivityThread.currentApplication, called reflectively
            // through PrivacyApi.invoke. The relinker is tried first, and System.loadLibrary below
            // runs only when it throws an Exception.
            LibraryRelinker.relink((Context) PrivacyApi.invoke(Class.forName("android.app.ActivityThread").getMethod("currentApplication"), null, null)
                    , param);
            params.add(param);

        } catch (Exception e) {

            Map<String, Object> extra = new HashMap<>();
            extra.put("param", param);
            NativeErrorReporter.a("DP2_J2C_LOADLIBRARY_RELINKER_FAILED", e, extra);

            try {
                System.loadLibrary(param);
                params.add(param);
            } catch (Exception ex) {
                NativeErrorReporter.a("DP_J2C_LOADLIBRARY_FAILED", e, extra);
            }
        }
    }
}
