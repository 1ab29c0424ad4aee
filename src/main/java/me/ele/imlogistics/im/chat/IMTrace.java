/*
 * Receives tracking events from the IM UI kit with a context, a function code and extra data;
 * apart from passing them to the ISurgeon dispatcher under id "1", nothing is done with them.
 */
package me.ele.imlogistics.im.chat;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.EIMTrackerCallback;

public class IMTrace implements EIMTrackerCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onTracker(Context context, int functionTracker, Object extInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, functionTracker, extInfo});
        }
    }
}
