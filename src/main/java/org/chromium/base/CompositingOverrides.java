/*
 * Each getter checks its disabled flag first, then its enabled flag, then falls back to the
 * CoreConfig value computed at class load, so disabled wins if both flags are set.
 */
package org.chromium.base;

/**
 * Overrides for the hardware acceleration and direct compositing values computed by CoreConfig.
 */
public abstract class CompositingOverrides {
    public static boolean hardwareAcEnabled;
    public static boolean hardwareAcDisabled;
    public static boolean directCompositingEnabled;
    public static boolean directCompositingDisabled;

    public static boolean isHardwareAccelerated() {
        if (hardwareAcDisabled) {
            return false;
        } else if (hardwareAcEnabled) {
            return true;
        } else {
            return CoreConfig.hardwareAcceleration;
        }
    }

    /**
     * Same precedence as isHardwareAccelerated, applied to the compositing pair.
     */
    public static boolean isDirectCompositing() {
        if (directCompositingDisabled) {
            return false;
        } else if (directCompositingEnabled) {
            return true;
        } else {
            return CoreConfig.directCompositing;
        }
    }
}
