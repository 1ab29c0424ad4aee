/*
 * Serves as the engine's platform delegate and forwards each request to the MistCore singleton's
 * configuration. Debug mode acts as the enabled flag, log calls are passed on at an Android
 * priority, config values are read through the client info provider, and the version is read from
 * the application context.
 */
package app.render;

import android.util.Log;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.dynamic.mistx.PlatformDelegate;
import com.lorrezo.dynamic.mistx.bridged.BridgedModelConverter;

public class MistPlatformAdapter implements PlatformDelegate {
    @Override
    public boolean isEnabled() {
        return MistCore.getInstance().isDebugMode();
    }

    @Override
    public void log(int logType, String logMsg, Throwable t) {
        // Maps engine log types to Android priorities: 1 is INFO, 2 is WARN and 3 is ERROR. Any
        // other value, including 0 or a negative number, is logged at DEBUG.
        switch (logType) {
            case 1: {
                MistCore.getInstance().getConfig().getLogger().log(Log.INFO, logMsg, t);
                break;
            }
            case 2: {
                MistCore.getInstance().getConfig().getLogger().log(Log.WARN, logMsg, t);
                break;
            }
            case 3:
                MistCore.getInstance().getConfig().getLogger().log(Log.ERROR, logMsg, t);
                break;
            default:
                MistCore.getInstance().getConfig().getLogger().log(Log.DEBUG, logMsg, t);
        }
    }

    @Override
    public String getConfigValue(String key) {
        Object value = MistCore.getInstance().getConfig().getClientInfoProvider().readConfigByKey(key);
        // Non-null values of any type are turned into text with String.valueOf, so an Integer 5
        // becomes "5". A missing key still gives null rather than "null".
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * No converter is registered for other types.
     */
    @Override
    public BridgedModelConverter getRegistry() {
        return null;
    }

    @Override
    public String getVersion() {
        // DisplayUtil works out the version from the application context given by the client info
        // provider.
        return DisplayUtil.getAppVersion(MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext());
    }
}
