/*
 * Reads per-library boolean flags from one private SharedPreferences file, keyed by the library
 * name, with the launcher's context supplying the file.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.launcher.common.LauncherRuntime;

public class SoConfig {
    // Hotpatch hook: when set, a patch may take over the methods below.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns false when the name is null or empty, when the context is not yet set, or when no
     * value was stored for that name.
     */
    public static boolean getFlag(@Nullable String soName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{soName})).booleanValue();
        }
        SharedPreferences prefs = getPrefs(soName);
        if (prefs == null) {
            return false;
        }
        // The name doubles as the key inside that file.
        return prefs.getBoolean(soName, false);
    }

    @Nullable
    private static SharedPreferences getPrefs(@Nullable String soName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (SharedPreferences) surgeon.surgeon$dispatch("3", new Object[]{soName});
        }
        // The name only gates access here; every non-empty name opens the same file.
        if (!TextUtils.isEmpty(soName)) {
            Context context = LauncherRuntime.context;
            if (context != null) {
                return context.getSharedPreferences(
                        "altriax_so_config", Context.MODE_PRIVATE);
            }
        }
        return null;
    }
}
