/*
 * Base class a caller extends to ask for upgrade info. The defaults give no extra headers, an
 * environment from EnvManager and the latest path, and the subclass receives the result in
 * onResult.
 */
package me.ele.upgrademanager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

import me.ele.foundation.EnvManager;

public abstract class UpgradeRequest {
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public UpgradeEnv getEnv() {
        return EnvManager.isProduction() ? UpgradeEnv.PRODUCTION : UpgradeEnv.TESTING;
    }

    /**
     * 升级信息回调
     *
     * @param info 升级信息
     */
    @MainThread
    public abstract void onResult(@NonNull AppVersionInfo info);

    public UpgradeEnv.Path getPath() {
        return UpgradeEnv.Path.LATEST;
    }
}
