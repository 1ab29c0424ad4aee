/*
 * Keeps boolean permission flags in the private SharedPreferences file "pref_permission_info",
 * reached through a lazily built singleton. Each method first asks InstrumentAPI whether
 * $surgeonFlag handles its id; if so, the call goes to surgeon$dispatch and the local body is
 * skipped.
 */
package app.permission3;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.ApplicationHolder;

public final class PermissionPrefs {
    private static transient ISurgeon $surgeonFlag;
    private final SharedPreferences prefs;
    /**
     * The holder class is initialized on the first getInstance that reaches its return, so the
     * constructor and its call to ApplicationHolder.getApplication run once, even across threads.
     */
    private static class InstanceHolder {
        private static final PermissionPrefs INSTANCE = new PermissionPrefs();
    }

    public static PermissionPrefs getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PermissionPrefs) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    private PermissionPrefs() {
        prefs = ApplicationHolder.getApplication()
                .getSharedPreferences("pref_permission_info", Context.MODE_PRIVATE);
    }


    /**
     * Boxes the result of getFlagOrDefault with default false, so on the local path a key that was
     * never saved reads as false rather than null.
     */
    public Boolean getFlag(final String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, key});
        }
        return getFlagOrDefault(key, false);
    }

    public boolean getFlagOrDefault(final String key, final boolean defValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, key, defValue});
        }
        return prefs.getBoolean(key, defValue);
    }

    public void saveFlag(final String key, final boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, key, flag});
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getFlag already sees the new value.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }
}
