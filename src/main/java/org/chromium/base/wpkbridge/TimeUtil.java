/*
 * Estimates server time by anchoring a base wall-clock time to an elapsed-realtime reading and
 * advancing it with SystemClock.elapsedRealtime(), which changes to the device clock do not
 * affect.
 */
package org.chromium.base.wpkbridge;

import android.os.SystemClock;

import org.chromium.base.global_settings.GlobalSettings2;
import org.json.JSONObject;

public abstract class TimeUtil {
    private static long baseTime = -1;
    private static long baseElapsed = -1;

    public static long serverTime() {
        // The base pair is cached only when both values are present; until then each call returns
        // System.currentTimeMillis() and tries again next time.
        if (baseElapsed == -1) {
            JSONObject jsonParams = new JSONObject();

            long time = jsonParams.optLong("", -1);
            if (time == -1)
                return System.currentTimeMillis();;
            long elapsed = jsonParams.optLong("", -1);
            if (elapsed == -1)
                return System.currentTimeMillis();;
            baseTime = time;
            baseElapsed = elapsed;
        }

        return SystemClock.elapsedRealtime() - baseElapsed + baseTime;
    }

    public static void refreshFlag() {
        String flag = GlobalSettings2.getStringSetting227();
        if ("1".equals(flag));
    }
}
