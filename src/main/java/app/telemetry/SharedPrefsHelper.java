/*
 * Reads and writes strings in one fixed private SharedPreferences file opened through the context
 * held by AppContext2. With no context, reads return the caller's default and writes are dropped.
 * Each method first offers its call to the $surgeonFlag dispatcher.
 */
package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;

public class SharedPrefsHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until AppContext2 has a context.
     */
    public static SharedPreferences getPrefs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SharedPreferences) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        Context context = AppContext2.getContext();
        if (context != null) {
            return context.getSharedPreferences("sp_eleme_foundation", Context.MODE_PRIVATE);
        }
        return null;
    }

    public static String getString(String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{key, defaultValue});
        }
        SharedPreferences prefs = getPrefs();
        // defaultValue comes back both for an absent key and when no context exists yet.
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    public static void putString(String key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{key, value});
            return;
        }
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // apply() queues the write in the background and reports no failure to the caller.
            prefs.edit().putString(key, value).apply();
        }
    }

}
