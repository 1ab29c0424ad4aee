/*
 * Loads three tracking switches from the hb_oblevel config into static fields, with expose and
 * click defaulting to off and custom to on.
 */
package app.telemetry;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigReader;

public class TrackingConfig {
    private static transient ISurgeon $surgeonFlag;

    public static boolean trackExpose;
    public static boolean trackClick;
    public static boolean trackCustom;

    public static void loadTrackingFlags() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        // On a failure, fields assigned before it keep their new values and the rest keep their
        // old ones, which start as false.
        try {
            trackExpose = ConfigReader.getBoolean("hb_oblevel", "trackExposeNewView", false);
            trackClick = ConfigReader.getBoolean("hb_oblevel", "trackClickNewView", false);
            trackCustom = ConfigReader.getBoolean("hb_oblevel", "trackCustomNewView", true);
        } catch (Exception e) {
        }
    }

}
