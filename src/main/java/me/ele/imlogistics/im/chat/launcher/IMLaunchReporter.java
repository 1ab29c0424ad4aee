/*
 * Implements the launch callbacks with empty bodies. Each method only forwards its arguments to an
 * installed hotpatch that supports its key, and otherwise does nothing.
 */
package me.ele.imlogistics.im.chat.launcher;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class IMLaunchReporter implements IMLaunchListener {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onStart(OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        // No return follows the dispatch because nothing else runs either way; any value the patch
        // gives back is ignored.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, params});
        }
    }

    @Override
    public void onInterrupted(OpenParams params, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, params, reason});
        }
    }

    @Override
    public void onCompleted(OpenParams params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, params});
        }
    }
}
