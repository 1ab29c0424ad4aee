/*
 * Hands out a new DefaultCallFactory on each request, so every factory reads the NetworkFlags
 * client switch at creation time.
 */
package app.network.call;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class DefaultCallFactoryProvider implements CallFactoryProvider {
    // Hot-patch hook set by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    /**
     * Both isMist values get the same kind of factory; the flag only reaches a registered patch.
     */
    @Override
    public CallFactory newCallFactory(boolean isMist) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CallFactory) surgeon.surgeon$dispatch("1", new Object[]{this, isMist});
        }
        return new DefaultCallFactory();
    }
}
