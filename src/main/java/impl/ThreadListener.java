package impl;

import app.util.HybridLog;
import listeners.ListenerRegistry;

/**
 * Logs the hybrid container's thread switches.
 */
public class ThreadListener implements ListenerRegistry.ThreadSwitchListener {

    @Override
    public void onSwitch(String from, String to) {
        HybridLog.logDebug("HybridThread", from + " -> " + to);
    }
}
