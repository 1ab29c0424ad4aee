/*
 * Logging sink contract (logf, onEvent, logError) plus interface constants computed once when the
 * interface is initialized.
 */
package com.uc.proc;

import org.chromium.base.helper.SystemProperties;

public interface ProcLogConfig {
    /**
     * True when d_2.a() returns true or either debug system property is set; missing properties
     * count as false.
     */
    boolean debugLogEnabled = org.chromium.base.utils.d_2.a()
            || SystemProperties.getBoolean("debug.uc.log", false)
            || SystemProperties.getBoolean("debug.uc.proc.log", false);

    boolean initialized = initialize();

    void logf(int level, String tag, String fmt, Object... args);

    void onEvent(int event);

    void logError(String tag, Throwable thr);

    static boolean initialize() {
        SystemProperties.getBoolean("debug.uc.renderer_wait", false);
        SystemProperties.getBoolean("debug.uc.gpu_textureview", true);
        return true;
    }
}
