package me.ele.android.oblevel;

import android.content.Context;

/**
 * The page engine's developer tools on debug and test builds: marks them connected and whether
 * the setState frequency is shown on pages.
 */
public final class ObleVelDevToolsInitialize {

    private static volatile boolean initialized;
    private static volatile boolean showSetStateFrequency;

    private ObleVelDevToolsInitialize() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setIsShowSetStateFrequency(boolean show) {
        showSetStateFrequency = show;
    }

    public static boolean isShowSetStateFrequency() {
        return showSetStateFrequency;
    }
}
