/*
 * Keeps a happened flag and a due time in the "watercube" SharedPreferences file. The constructor
 * loads both values into fields. Each setter updates its field first and then queues an
 * asynchronous write with apply(). The getters read only the fields, so they see new values right
 * away.
 */
package me.ele.wp.watercube.httpdns.internal;

import android.content.SharedPreferences;

import me.ele.foundation.Application;

public class DiskCache {
    private static String KEY_FREEHAPPENED = "freeHappened";
    private static String KEY_DUETIME = "dueTime";
    private int freeHappened = 0;
    private long dueTime;
    private SharedPreferences sharedPreferences;

    public DiskCache() {
        // Mode 0 is Context.MODE_PRIVATE. A missing flag reads as 0, which means not happened.
        sharedPreferences = Application.getApplicationContext().getSharedPreferences("watercube",
                0);
        freeHappened = sharedPreferences.getInt(KEY_FREEHAPPENED, 0);
        //默认未达到时间
        dueTime = sharedPreferences.getLong(KEY_DUETIME, Long.MAX_VALUE);
    }

    public void freeHappened() {
        freeHappened = 1;
        sharedPreferences.edit().putInt(KEY_FREEHAPPENED, 1).apply();
    }

    /**
     * Clears both values. The due time becomes 0, not the Long.MAX_VALUE that is read when no due
     * time is stored yet.
     */
    public void reset() {
        freeHappened = 0;
        dueTime = 0;
        sharedPreferences.edit().putInt(KEY_FREEHAPPENED, 0).apply();
        sharedPreferences.edit().putLong(KEY_DUETIME, 0).apply();
    }

    public void setDueTime(long value) {
        dueTime = value;
        sharedPreferences.edit().putLong(KEY_DUETIME, value).apply();
    }

    public long getDueTime() {
        return dueTime;
    }

    /**
     * Only the exact value 1 counts as happened.
     */
    public boolean isHappened() {
        return freeHappened == 1;
    }
}
