/*
 * Holds per-instance state for an agent whose behaviour lives almost entirely in native methods
 * from the library loaded in the static initializer. Construction resolves a context, keeps the
 * parameter map, then hands control to native c(). The private fields, including the timestamps,
 * collector and store, have no Java code that updates them after construction, so only native
 * methods can change them through JNI. A list of string codes is built once per class load and
 * shared by all instances.
 */
package me.ele.paganini.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loader.NativeLibLoader;
import me.ele.paganini.Paganini;
import me.ele.paganini.core.collect.CollectorManager;
import me.ele.paganini.core.store.InfoStore;

public class Agent {

    static {
        // Static initializers run in source order, so the library is loaded before codes is filled
        // and before any native method below can be invoked.
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Filled with 67 entries by the next initializer. It is public, static and not final, so every
     * Agent and any outside caller share this one list.
     */
    public static List<String> codes = null;

    static {
        // Sequence numbers skip some values; for example Ab6 and Ba9 are absent. Code must not
        // assume a contiguous range for each prefix.
        codes = new ArrayList<String>();
        codes.add("Aa1");
        codes.add("Aa2");
        codes.add("Aa3");
        codes.add("Aa4");
        codes.add("Aa5");
        codes.add("Aa6");
        codes.add("Aa7");
        codes.add("Aa8");
        codes.add("Aa9");
        codes.add("Aa10");
        codes.add("Aa11");
        codes.add("Aa12");
        codes.add("Aa13");
        codes.add("Aa14");
        codes.add("Aa15");
        codes.add("Aa16");
        codes.add("Aa17");
        codes.add("Aa18");
        codes.add("Ab1");
        codes.add("Ab2");
        codes.add("Ab3");
        codes.add("Ab4");
        codes.add("Ab5");
        codes.add("Ab7");
        codes.add("Ab8");
        codes.add("Ac1");
        codes.add("Ac2");
        codes.add("Ac3");
        codes.add("Ad1");
        codes.add("Ad2");
        codes.add("Ba1");
        codes.add("Ba2");
        codes.add("Ba3");
        codes.add("Ba4");
        codes.add("Ba5");
        codes.add("Ba6");
        codes.add("Ba7");
        codes.add("Ba8");
        codes.add("Ba10");
        codes.add("Ba11");
        codes.add("Ba12");
        codes.add("Bb1");
        codes.add("Bb4");
        codes.add("Bc5");
        codes.add("Bd1");
        codes.add("Bd3");
        codes.add("Bd5");
        codes.add("Bd6");
        codes.add("Bd7");
        codes.add("Bd8");
        codes.add("Bd9");
        codes.add("Bd10");
        codes.add("Bd11");
        codes.add("Bd13");
        codes.add("Bd16");
        codes.add("Be1");
        codes.add("Be2");
        codes.add("Be3");
        codes.add("Be4");
        codes.add("Ce9");
        codes.add("Ce10");
        codes.add("Cf8");
        codes.add("Cf9");
        codes.add("Cf11");
        codes.add("Cf12");
        codes.add("Cf13");
        codes.add("Cf15");
    }

    /**
     * Seconds since the epoch, set when the field initializers run, just before the constructor
     * body. Integer division drops the milliseconds, so 12345678 ms becomes 12345.
     */
    private long startTime = System.currentTimeMillis() / 1000;
    /**
     * Zero means no time has been recorded yet. No Java statement here updates this or
     * lastCollectTime.
     */
    private long lastReportTime = 0;
    private long lastCollectTime = 0;

    private Context context = null;
    private Map<String, Object> params = null;
    private CollectorManager collector = null;
    private InfoStore infoStore = null;
    /**
     * Starts false. Because it is public, callers can read or flip it without going through the
     * native methods.
     */
    public boolean enabled = false;

    public Agent(Context context, Map params) {
        // A null argument falls back to Paganini.getContext(). A non-null one is kept as given.
        this.context = context == null ? Paganini.getContext() : context;
        // Only the reference is stored, so later changes the caller makes to this map are visible
        // to the agent.
        this.params = params;

        // Runs last, so the native setup sees context and params already set. At this point
        // collector and infoStore are still null unless c() fills them.
        c();
    }

    public native void a();

    public native void a(Context context);

    public native int b();

    public static native String a(Agent agent, Boolean async);

    private native String a(HashMap<String, Object> values, boolean partInfo);

    private native void c();

    private native void a(Map<String, Object> params);

    private native int d();

}
