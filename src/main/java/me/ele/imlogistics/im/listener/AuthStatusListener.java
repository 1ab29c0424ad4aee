/*
 * Reacts to IM auth events: login does nothing beyond the surgeon dispatch, and a kick-out records
 * a timed event named onKickOut at Info level through VelveTro.
 */
package me.ele.imlogistics.im.listener;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

import imsdk.BaseAuthStatusListener;

public class AuthStatusListener extends BaseAuthStatusListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onLogin(String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, userId});
        }
    }

    @Override
    public void onKickOut(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, code});
            return;
        }
        // The kick-out code argument is not part of the tracked event; only the fixed name and the
        // ImManager tag identify it.
        VelveTro.getInstance().trackTimedEventWithLevel("onKickOut", 1L, null, null, "ImManager", APFAnswersLogLevel.Info);
    }
}
