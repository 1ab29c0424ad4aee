package fc0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.voice2.HeadSetTracker;

/**
 * Hears a wired headset plugged in or out and a Bluetooth headset connecting or leaving, and
 * records which headset the announcements now go to.
 */
public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HeadSetTracker.trackHeadSetType();
    }
}
