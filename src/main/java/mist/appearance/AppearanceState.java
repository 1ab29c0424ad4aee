/*
 * Mutable visibility record for one node key: whether it is shown now, whether onFirstAppear is
 * still pending, and when it was last checked.
 */
package mist.appearance;

import android.os.SystemClock;

public final class AppearanceState {

    private static final String TAG = "g";

    public boolean appearance = false;
    public boolean firstAppearance = true;
    /**
     * Milliseconds since boot, set at creation and reset by each appearance check.
     */
    public long timestamp = SystemClock.elapsedRealtime();

    @Override
    public String toString() {
        return "{ " + TAG + ": { appearance: " + this.appearance + ", firstAppearance：" + this.firstAppearance + ", timestamp：" + this.timestamp + " } }";
    }
}
