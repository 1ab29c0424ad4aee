/*
 * Dispatches each resource request to the provider registered for its type string, letting the SDK
 * use one provider that fans out by type. For a type with no provider, obtainLocal, obtainRemote
 * and saveResource do nothing and never invoke the callback, even when forceInvokeCallback is set;
 * queryCacheInfo returns a new empty map.
 */
package me.ele.lpd.dynamiclib.config;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.api.Config;

import java.util.HashMap;
import java.util.Map;

public class ResProviderRouter implements Config.ResProvider {

    /**
     * Maps a type string to its provider; filled only through registerProvider.
     */
    private Map<String, Config.ResProvider> providers;

    public ResProviderRouter() {
        providers = new HashMap<>();
    }

    @Override
    public void obtainLocal(String type, @NonNull Config.ResProvider.ResParam param,
                            @NonNull Config.ResProvider.ResCallback callback, boolean forceInvokeCallback) {
        // With no provider for the type, the callback is never called, so a caller waiting on it
        // gets no result.
        Config.ResProvider provider = providers.get(type);
        if (null != provider) {
            provider.obtainLocal(type, param, callback, forceInvokeCallback);
        }
    }

    @Override
    public void obtainRemote(String type, @NonNull Config.ResProvider.ResParam param,
                             @NonNull Config.ResProvider.ResCallback callback, boolean forceInvokeCallback) {
        Config.ResProvider provider = providers.get(type);
        if (null != provider) {
            provider.obtainRemote(type, param, callback, forceInvokeCallback);
        }
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String type, @NonNull Config.ResProvider.ResParam param) {
        Config.ResProvider provider = providers.get(type);
        if (null != provider) {
            // The delegate's result is returned as is, so it can be null; TemplateResProvider's
            // queryCacheInfo returns null.
            return provider.queryCacheInfo(type, param);
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public void saveResource(String type, @NonNull Config.ResProvider.ResParam param,
                             @NonNull Config.ResProvider.ResCallback callback, boolean forceInvokeCallback) {
        Config.ResProvider provider = providers.get(type);
        if (null != provider) {
            provider.saveResource(type, param, callback, forceInvokeCallback);
        }
    }

    /**
     * Registering the same type again replaces the earlier provider.
     */
    public void registerProvider(String type, Config.ResProvider provider) {
        providers.put(type, provider);
    }
}
