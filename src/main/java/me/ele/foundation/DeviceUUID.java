/*
 * Two entry points that fetch identifiers from DeviceIdProvider, using the context held by
 * Application. Each one first checks $surgeonFlag and forwards the call to surgeon$dispatch when
 * InstrumentAPI.support reports its key.
 */
package me.ele.foundation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.deviceid.DeviceIdProvider;

public class DeviceUUID {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The private constructor keeps the class static-only.
     */
    private DeviceUUID() {
    }

    /**
     * Locked on the DeviceUUID class, so concurrent callers reach getOrCreateId one at a time.
     * Both key arguments are passed through unchanged.
     */
    protected static synchronized String getDeviceUUID(String androidPrefName, String iosPrefKey) {
        synchronized (DeviceUUID.class) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                return DeviceIdProvider.getOrCreateId(Application.getApplicationContext(), androidPrefName, iosPrefKey);
            }
            return (String) surgeon.surgeon$dispatch("2", new Object[]{androidPrefName, iosPrefKey});
        }
    }

    protected static String get() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return DeviceIdProvider.getDeviceId(Application.getApplicationContext());
        }
        return (String) surgeon.surgeon$dispatch("1", new Object[0]);
    }
}
