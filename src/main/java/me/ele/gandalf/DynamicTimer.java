/*
 * Holds the delay between periodic syncs. It starts at the remotely configured period and doubles
 * after every second consecutive failed sync, up to a cap of 3600 seconds. A success, or a config
 * change that alters the period, puts it back to the configured value. The constructor registers
 * it for config changes.
 */
package me.ele.gandalf;

import me.ele.common.Debuger;
import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;

class DynamicTimer implements ConfigManager.OnChangedListener {

    private static final String TAG = "Gandalf.DynamicTimer";
    private int seconds;
    private int lastConfigSeconds;
    private int count = 0;

    public DynamicTimer() {
        lastConfigSeconds = seconds = RemoteControl.period();
        ConfigManager.addOnConfigChangedListener(this);
    }

    public int getPeriodMillis() {
        return seconds * 1000;
    }

    @Override
    public void onChanged(OnlineConfig config) {
        int newTimer = RemoteControl.period();
        // Compares against the last configured value rather than the current delay, so a config
        // push that leaves the period unchanged does not cancel a backed-off delay.
        if (newTimer != lastConfigSeconds) {
            seconds = lastConfigSeconds = newTimer;
            count = 0;
        }
    }

    /**
     * With a 60 s period, failures 1 and 2 give 120 s, failures 3 and 4 give 240 s, and so on
     * until the 3600 s cap. Any success rereads the period and clears the failure count.
     */
    public void onFinish(boolean isSyncSuccess) {
        if (!isSyncSuccess) {
            count++;
            if (count >= 2) {
                count = 0;
                seconds = seconds << 1;
                if (seconds > 3600) {
                    seconds = 3600;
                }
            }
        } else {
            seconds = lastConfigSeconds = RemoteControl.period();
            count = 0;
        }
        Debuger.debug(TAG, seconds + " " + count);
    }
}
