/*
 * Chooses a guide URL from the device manufacturer by comparing Build.MANUFACTURER, ignoring case,
 * against three names. The first name maps to one HomeConfig URL, the second and third share the
 * other, and any other manufacturer gets an empty string. isSpecialRom is true exactly when one of
 * the three names matches.
 */
package app.upgrade2;

import android.os.Build;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class RomUtils {
    private static transient ISurgeon $surgeonFlag;

    public static String getPureModeGuideUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // Checks run in this order and the first match wins, so a manufacturer string selects at
        // most one URL.
        if (isXiaomi()) {
            return HomeConfig.getPureModeGuideUrlXiaomi();
        } else if (isHuawei() || isHonor()) {
            return HomeConfig.getPureModeGuideUrlHuawei();
        }
        return "";
    }

    private static boolean isXiaomi() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isHuawei() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isHonor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSpecialRom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Tests the same names as getPureModeGuideUrl, so on the local path it is true exactly
        // when that method would return a HomeConfig URL rather than the empty string.
        return isXiaomi() || isHuawei() || isHonor();
    }
}
