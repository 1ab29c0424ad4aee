/*
 * Stores an agreement flag, a close count and the last close time in a preferences file named per
 * user. The file is resolved from userId on every call, so setUserId must come first. Until then
 * userId is 0 and all values land in sp_protocol_change_0.
 */
package app.orderutil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

public class ProtocolChangePrefs {
    private long userId;

    private static class InstanceHolder {
        private static final ProtocolChangePrefs instance = new ProtocolChangePrefs();
    }

    public static ProtocolChangePrefs getInstance() {
        return InstanceHolder.instance;
    }

    private SharedPreferences getPrefs() {
        Application app = ApplicationHolder.getApplication();
        // For example, userId 42 gives sp_protocol_change_42, which keeps each user's values
        // apart.
        return app.getSharedPreferences("sp_protocol_change_" + userId, Context.MODE_PRIVATE);
    }

    public boolean isAgreed() {
        return getPrefs().getBoolean("key_agreement_status", false);
    }

    public void setAgreementStatus(boolean agree) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("key_agreement_status", agree);
        editor.commit();
    }

    public int getCloseCount() {
        return getPrefs().getInt("key_close_count", 0);
    }

    /**
     * Reads the stored count, 0 if absent, and commits count + 1 as a separate write.
     */
    public void incrementCloseCount() {
        int count = getCloseCount();
        count = count + 1;
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("key_close_count", count);
        editor.commit();
    }

    public long getCloseTime() {
        return getPrefs().getLong("key_close_time", 0);
    }

    public void recordCloseTime() {
        // Stores wall-clock epoch milliseconds; getCloseTime returns 0 until this has run.
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("key_close_time", currentTime);
        editor.commit();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
