/*
 * Answers the network layer's context queries: the request token is the cached account latitude
 * and longitude joined by a comma, with the request itself never read, while the name and secret
 * come back empty and the provider token and location as null.
 */
package app.network2;

import androidx.annotation.Nullable;

import app.keyvalue.KeyValuePair;
import me.ele.android.network.entity.Request;
import merchant.account.AccountCache;
import app.network.extension.NetworkContext;

public class RequestInfoProvider implements NetworkContext {

    @Nullable
    @Override
    public String getProviderName() {
        return "";
    }

    @Nullable
    @Override
    public String getProviderToken() {
        return null;
    }

    @Nullable
    @Override
    public String getProviderSecret() {
        return "";
    }

    @Nullable
    @Override
    public String getRequestToken(Request request) {
        return "" + AccountCache.getInstance().getLatitude() + ","+ AccountCache.getInstance().getLongitude();
    }

    @Nullable
    @Override
    public KeyValuePair getLocation() {
        return null;
    }
}
