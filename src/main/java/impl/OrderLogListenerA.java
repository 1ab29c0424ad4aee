package impl;

import app.util.HybridLog;
import settings.OrderLogger;

/**
 * Writes the hybrid core's log lines to the hybrid log.
 */
public class OrderLogListenerA implements OrderLogger.LogListener {

    @Override
    public void onLog(String tag, String message) {
        HybridLog.logInfo(tag, message);
    }
}
