/*
 * Copies launcher runtime values into one shared static map and reads entries back with a typed
 * default, so getParam only sees values after buildLaunchInfo has filled the map.
 */
package launcher;

import com.taobao.android.launcher.common.LauncherRuntime;

import java.util.HashMap;

public class LaunchParams {
    /**
     * A single map is reused by every call, so each build overwrites the same keys and a map
     * returned earlier shows the newer values.
     */
    private static final HashMap<String, Object> params = new HashMap<>();

    public static HashMap<String, Object> buildLaunchInfo() {
        HashMap<String, Object> params = LaunchParams.params;
        params.put("packageName", LauncherRuntime.packageName);
        params.put("processName", LauncherRuntime.processName);
        params.put("mainProcess", LauncherRuntime.mainProcess);
        params.put("channelProcess", LauncherRuntime.channelProcess);
        params.put("windmillProcess", LauncherRuntime.windmillProcess);
        params.put("ttid", LauncherRuntime.ttid);
        params.put("appVersion", LauncherRuntime.appVersion);
        params.put("packageTag", LauncherRuntime.packageTag);
        params.put("cold", LauncherRuntime.cold);
        return params;
    }

    /**
     * Returns def when the key is absent or maps to null, as happens for every key before any
     * build.
     */
    public static <T> T getParam(String key, T def) {
        Object o = params.get(key);
        if (o != null) return (T) o;
        return def;
    }
}
