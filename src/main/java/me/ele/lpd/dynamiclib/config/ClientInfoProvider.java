/*
 * Supplies the mist SDK with host-app details: the Application as context, this class's own class
 * loader, the current top activity, and config values read under the "hb_oblevel" group. Config
 * lookups are memoized in a static map shared by every instance, so each key is read from
 * ConfigReader at most once per process.
 */
package me.ele.lpd.dynamiclib.config;

import android.app.Application;
import android.content.Context;

import com.lorrezo.android.mist.api.BundleLoader;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;

import config.ConfigReader;

import java.util.HashMap;
import java.util.Map;

public class ClientInfoProvider implements Config.ClientInfoProvider {

    Application application;

    /**
     * Static, so all instances share one cache. Entries are never removed, so a value changed
     * later in ConfigReader is not seen here.
     */
    private static final Map<String, Object> cache = new HashMap<>();


    public ClientInfoProvider(Application application) {
        this.application = application;
    }

    @Override
    public Context getApplicationContext() {
        return application;
    }

    @Override
    public Context getCurrentActivity() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader(Env env) {
        return getClass().getClassLoader();
    }

    @Override
    public String getClientVersion() {
        return "";
    }

    @Override
    public BundleLoader getMistDexOptimizer() {
        return null;
    }

    @Override
    public void openPage(Context context, String url, Map params, Object callback) {

    }

    @Override
    public Context getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    @Override
    public Object readConfigByKey(String key) {
        // Uses containsKey rather than a null check on get, so a key whose read returned null is
        // cached too and is not read again.
        if (cache.containsKey(key)) {
            return cache.get(key);
        }

        String value = ConfigReader.getString("hb_oblevel", key, null);
        cache.put(key, value);
        return value;
    }

    @Override
    public Boolean isSystemAnimationEnable() {
        return Boolean.TRUE;
    }

}
