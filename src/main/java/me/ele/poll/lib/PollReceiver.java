/*
 * Broadcast receiver whose onReceive does nothing unless the ISurgeon hook supports id "1", in
 * which case the receiver, context and intent go to surgeon$dispatch.
 */
package me.ele.poll.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PollReceiver extends BroadcastReceiver {
    private static transient ISurgeon $surgeonFlag;

    public void onReceive(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
        }
    }
}
