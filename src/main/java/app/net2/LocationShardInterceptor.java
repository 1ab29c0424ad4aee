/*
 * Rewrites each OkHttp request before it proceeds. In the DAILY environment it copies every entry
 * of NetworkClient.extraHeaders onto it, and it always adds an x-shard header with the last known
 * location.
 */
package app.net2;

import java.io.IOException;
import java.util.Map;

import me.ele.aiot.kernel.http.KnightSmartDeviceEnv;
import me.ele.common.BaseValueProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LocationShardInterceptor implements Interceptor {
    private KnightSmartDeviceEnv env;

    public LocationShardInterceptor(KnightSmartDeviceEnv env) {
        this.env = env;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Reads the static NetworkClient.env at request time, so changing it later takes effect on
        // the next request.
        if (NetworkClient.env == KnightSmartDeviceEnv.DAILY && NetworkClient.extraHeaders != null && !NetworkClient.extraHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : NetworkClient.extraHeaders.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // header replaces any same-named value; longitude 120.5 and latitude 30.25 give
        // "loc=120.5,30.25".
        builder.header("x-shard", "loc=" + getLocation());
        return chain.proceed(builder.build());
    }

    // Last known position as "longitude,latitude".
    public String getLocation() {
        return BaseValueProvider.getLastLongitude() + "," + BaseValueProvider.getLastLatitude();
    }
}
