/*
 * Declares native static checks alongside a "TracerPid" tag string, plus a nested ProcStatus
 * holder for numeric process fields. ProcStatus can be built directly from fourteen strings or
 * through its native factory a, which takes an array of fields.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;

public class TracerPidDetector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private static String TRACER_PID_TAG = "TracerPid";

    public static native long a(Context context);

    public static native boolean a();

    public static native boolean b();

    /**
     * The nested class loads the library in its own static block, because it is initialized
     * separately from the outer class and its native factory would otherwise have nothing to bind
     * to.
     */
    public static class ProcStatus {
        static {
            NativeLibLoader.load("library-release_alijtca_plus");
        }

        public int priority;
        public int nice;
        public int pid;
        public long startTime;
        public int flags;

        /**
         * Parses only pid, utime and stime as base 16, so "1a" gives 26. The startTime field is
         * filled from utime, the other eleven arguments are ignored, and priority and nice stay
         * zero. A non-hex or null string throws NumberFormatException.
         */
        public ProcStatus(String pid, String utime, String stime, String cutime, String cstime,
                          String priority, String nice, String numThreads, String ppid,
                          String pgrp, String session, String ttyNr, String tpgid, String startTime) {
            this.pid = Integer.parseInt(pid, 16);
            this.startTime = Long.parseLong(utime, 16);
            this.flags = Integer.parseInt(stime, 16);
        }



       native static ProcStatus a(String[] fields) ;
    }
}
