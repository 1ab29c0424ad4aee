/*
 * Serves as a remote config source whose map is read from the NetworkConfigListener singleton on
 * every call.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

import config2.RemoteConfigSource;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HeaderProvider implements RemoteConfigSource {
    @Override
    public Map<String, String> getConfigMap() {
        return NetworkConfigListener.getInstance().getConfigs();
    }
}
