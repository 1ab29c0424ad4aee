/*
 * Receives broadcasts and ignores them, because onReceive does nothing with its context or intent.
 */
package me.ele.shopcenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
