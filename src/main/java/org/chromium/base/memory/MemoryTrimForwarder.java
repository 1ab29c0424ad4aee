/*
 * Turns system memory callbacks into pressure reports on its owner, so the owner's throttling
 * applies to them. Trim levels with no mapping are dropped, and a low-memory callback always
 * reports level 2.
 */
package org.chromium.base.memory;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/** Forwards trim and low-memory callbacks to {@link MemoryPressureController} as pressure levels. */
final class MemoryTrimForwarder implements ComponentCallbacks2 {
    final MemoryPressureController owner;

    @Override
    public void onTrimMemory(int memoryTrimLevel) {
        final Integer pressure = MemoryPressureController.trimLevelToPressure(memoryTrimLevel);
        if (pressure != null) {
            owner.reportPressure(pressure);
        }
    }

    MemoryTrimForwarder(MemoryPressureController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {}

    @Override
    public void onLowMemory() {
        owner.reportPressure(2);
    }
}
