/*
 * Reschedules the polling alarm when a broadcast arrives, passing the interval from the intent to
 * AlarmScheduler, unless the ISurgeon hook takes over the call.
 */
package me.ele.poll.lib.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import alarm.poll.AlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {
    private static transient ISurgeon $surgeonFlag;

    public void onReceive(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // The interval falls back to 60000 when the intent carries no ExtraPollInterval extra.
            long interval = intent.getLongExtra("ExtraPollInterval", 60000L);
            AlarmScheduler instance = AlarmScheduler.getInstance();
            instance.rescheduleAlarm(interval);
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
    }
}
