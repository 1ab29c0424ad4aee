/*
 * Exposes ConfigService as an injectable singleton by forwarding every call to
 * HBConfigCenter.getInstance(). This class holds no state of its own, so it shares its data with
 * any code that uses HBConfigCenter directly.
 */
package app.config2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import javax.inject.Singleton;

import config.ConfigOptions;
import config.ConfigService;
import config.ResultCallback;
import me.ele.omniknight.annotation.Implementation;

@Singleton
@Implementation
public class HBConfigServiceImpl implements ConfigService {

    @Override
    public void initialize(Context context, ConfigOptions options) {
        HBConfigCenter.getInstance().init(context, options);
    }

    @Override
    public void registerKeys(Context context, String[] namespaces) {
        // The namespaces are only handed to loadSpCaches, and nothing else is recorded here.
        HBConfigCenter.getInstance().loadSpCaches(context, namespaces);
    }

    @Override
    public void fetchConfigAsync(String namespace, ResultCallback<Map> callback) {
        // This makes the same listenMap call as addConfigListener, so the two methods behave
        // identically for the same arguments.
        HBConfigCenter.getInstance().listenMap(namespace, callback);
    }

    @Override
    public String getConfig(@NonNull String namespace, @NonNull String key, String defValue) {
        // Passes the default through, so the result for a missing key depends on how getString
        // handles defValue.
        return HBConfigCenter.getInstance().getString(namespace, key, defValue);
    }

    @Override
    public Map<String, String> getConfigs(@NonNull String namespace) {
        return HBConfigCenter.getInstance().getMap(namespace);
    }

    @Override
    public String getCustomConfig(@NonNull String namespace, String key) {
        return HBConfigCenter.getInstance().getCustomString(namespace, key);
    }


    @Override
    public void addConfigListener(String namespace, ResultCallback<Map> listener) {
        HBConfigCenter.getInstance().listenMap(namespace, listener);
    }
}
