package me.ele.push;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the push service with an intent; a refused start (app in the background) is dropped.
 */
final class PushIntentSender {
    private PushIntentSender() {
    }

    static void send(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            me.ele.tracker.Tracker.log(me.ele.foundation.FrameworkApp.PUSH, "start service refused: " + e.getMessage());
        }
    }
}
