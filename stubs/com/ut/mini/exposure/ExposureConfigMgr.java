// Stand-in for the UT analytics SDK's exposure settings (Alibaba UT, not served by a registry): fixed defaults.
package com.ut.mini.exposure;

public class ExposureConfigMgr {

    public static boolean trackerExposureOpen = true;
    /** Share of a view's area that must be on screen. */
    public static double dimThreshold = 0.5;
    /** Milliseconds a view must stay on screen. */
    public static long timeThreshold = 500;

    /** The defaults stay: there is no remote setting to read. */
    public static void updateExposureConfig() {
    }
}
