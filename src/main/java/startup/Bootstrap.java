/*
 * Offers a static init entry point whose body only forwards the application and flags to the
 * hot-patch hook; without a supporting patch it does nothing.
 */
package startup;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class Bootstrap {
    // Hot-patch hook, looked up by name at runtime
    private static transient ISurgeon $surgeonFlag;

    public static void init(Application application, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{application, flags});
        }
    }
}
