package com.alibaba.surgeon.instrument;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Stand-in for the hot-patch SDK's check: a method is patched only when a patch is loaded
 * for its class. With no patch loaded, the method's own body runs.
 */
public final class InstrumentAPI {

    private InstrumentAPI() {
    }

    public static boolean support(ISurgeon surgeon, String method) {
        return surgeon != null;
    }
}
