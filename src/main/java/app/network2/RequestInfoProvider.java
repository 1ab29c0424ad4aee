package app.network2;

import androidx.annotation.Nullable;

import app.keyvalue.KeyValuePair;
import me.ele.android.network.entity.Request;
import merchant.account.AccountCache;
import netcontext.NetworkContext;

public class RequestInfoProvider implements NetworkContext {

    @Nullable
    @Override
    public String getCityId() {
        return "";
    }

    @Nullable
    @Override
    public String getSessionId() {
        return null;
    }

    @Nullable
    @Override
    public String getDeviceId() {
        return "";
    }

    @Nullable
    @Override
    public String getLocationParam(Request request) {
        return "" + AccountCache.getInstance().getLatitude() + ","+ AccountCache.getInstance().getLongitude();
    }

    @Nullable
    @Override
    public KeyValuePair getLocation() {
        return null;
    }
}
