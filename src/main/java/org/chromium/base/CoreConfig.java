/*
 * Decides once, at class load, whether direct compositing and hardware acceleration are on, for
 * CompositingOverrides to fall back on; both stay false unless boolean setting 10 is true, and the
 * result is logged either way.
 */
package org.chromium.base;

import org.chromium.base.global_settings.GlobalSettings2;
import org.chromium.base.helper.GpuHelper;
import org.chromium.base.helper.SystemProperties;

public abstract class CoreConfig {
    static boolean directCompositing = false;
    static boolean hardwareAcceleration = false;

    static {
        if (GlobalSettings2.getBooleanSetting10()) {
            // The debug.uc.direct_compositing property forces the mode with 0 or 1; any other
            // value, -1 by default, defers to int setting 130, where 1 turns it off.
            final int forceDirectCompositing = SystemProperties.getInt("debug.uc.direct_compositing", -1);
            if (forceDirectCompositing == 0) {
                directCompositing = false;
            } else if (forceDirectCompositing == 1) {
                directCompositing = true;
            } else if (GlobalSettings2.getIntSetting130() == 1) {
                directCompositing = false;
            } else {
                directCompositing = true;
            }
            // Direct compositing implies acceleration; otherwise acceleration needs the
            // external-image GL extension, and without it the global flag is also reset.
            if (directCompositing) {
                hardwareAcceleration = true;
            } else if (GpuHelper.checkSupportSamplerExternalOES()) { // 判断是否支持 GL_OES_EGL_image_external 扩展
                hardwareAcceleration = true;
            } else {
                hardwareAcceleration = false;
                GlobalSettings2.resetFlag();
                U4JavaLog.logInfo("CoreConfig", "!!!Webview Compositor mode, Disable HardwareAC(GPU driver not support GL_OES_EGL_image_external extension)!!!");
            }
        }

        U4JavaLog.logInfo("CoreConfig", String.format("IsHardwareAC: %b, Compositor: %s", hardwareAcceleration, directCompositing?"direct":"webview"));
    }
}
