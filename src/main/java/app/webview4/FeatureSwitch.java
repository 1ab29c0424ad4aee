/*
 * Reports whether a feature is on: isEnabled returns false unless the $surgeonFlag hook accepts
 * key "2", in which case the Boolean from surgeon$dispatch is returned.
 */
package app.webview4;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FeatureSwitch {
    private static transient ISurgeon $surgeonFlag;

    public static boolean isEnabled() {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "2")) {
            return ((Boolean) changeQuickRedirect.surgeon$dispatch("2", new Object[0])).booleanValue();
        }
        return false;
    }
}
