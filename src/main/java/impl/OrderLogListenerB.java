package impl;

import android.util.Log;

import settings.OrderLogger;

/**
 * Writes the hybrid core's log lines to the platform log as well.
 */
public class OrderLogListenerB implements OrderLogger.LogListener {

    @Override
    public void onLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
