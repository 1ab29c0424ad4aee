/*
 * A one-time setup entry point that stores the given Application as the shared context. A null
 * argument throws NullPointerException.
 */
package me.ele.foundation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;

public class Foundation {
    private static transient ISurgeon $surgeonFlag;
    private static AtomicBoolean initLock = new AtomicBoolean(false);

    public static void init(android.app.Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            if (application == null) {
                throw new NullPointerException();
            }
            // compareAndSet lets only the first non-null call store the context. Later calls are
            // ignored, even if they pass a different Application.
            if (initLock.compareAndSet(false, true)) {
                Application.setApplicationContext(application);
            }
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{application});
        }
    }
}
