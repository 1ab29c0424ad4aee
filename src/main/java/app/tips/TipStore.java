package app.tips;

import android.content.Context;
import android.content.SharedPreferences;

import app.config4.AppContext2;

/**
 * Remembers which one-time tips the merchant has seen on this device.
 */
public class TipStore {

    private static final TipStore INSTANCE = new TipStore();

    public static TipStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences("seen_tips", Context.MODE_PRIVATE);
    }

    public boolean isSeen(String key) {
        return prefs().getBoolean(key, false);
    }

    public void markSeen(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }
}
