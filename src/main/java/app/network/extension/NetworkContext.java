package app.network.extension;

import androidx.annotation.Nullable;

import app.keyvalue.KeyValuePair;
import me.ele.android.network.entity.Request;

/**
 * What the app tells the network layer about itself for each request: the client name (user
 * agent), the app and request type headers, the shard key of a request and the location.
 */
public interface NetworkContext {

    @Nullable
    String getProviderName();

    @Nullable
    String getRequestToken(Request request);

    @Nullable
    String getProviderToken();

    @Nullable
    String getProviderSecret();

    @Nullable
    KeyValuePair getLocation();
}
