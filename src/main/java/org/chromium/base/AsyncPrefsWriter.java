/*
 * Writes one string entry into a named SharedPreferences file as a Runnable that can be queued on
 * an executor. The package constructor with the extra int argument forwards to the private one.
 * With a null application context nothing happens. A null key or value clears the whole file
 * instead of storing one entry, and any failure is logged rather than thrown.
 */
package org.chromium.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.chromium.base.utils.DebugFlags;

final class AsyncPrefsWriter implements Runnable {
    private final String key;
    private final String prefsName;
    private final String value;

    AsyncPrefsWriter(String prefsName,String key, String value, int unused) {
        this(prefsName, key, value);
    }

    @Override
    public final void run() {
        Context context = DebugFlags.getApplicationContext();
        if (context != null) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
                String key = this.key;
                // Falls through to the clear below when either key or value is null.
                if (key == null || this.value == null) {
                }
                else
                {
                    edit.putString(key, this.value);
                    edit.apply();
                    return;
                }
                edit.clear();
                edit.apply();
            } catch (Throwable t) {
                // The trailing throwable becomes the logged exception, and the three %s are filled
                // from name, key and value.
                U4JavaLog.logError("AsyncSharedPreferences", "update (%s, %s, %s)", new Object[]{this.prefsName, this.key, this.value, t});
            }
        } else {
            return;
        }
    }

    private AsyncPrefsWriter(String prefsName,String key, String value) {
        this.prefsName = prefsName;
        this.key = key;
        this.value = value;
    }
}
