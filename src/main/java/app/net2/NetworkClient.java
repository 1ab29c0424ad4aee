/*
 * Holds one process-wide OkHttp client, built in the static initializer, plus static settings that
 * its interceptors read on every request. The instance field is an eager singleton.
 */
package app.net2;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.ele.aiot.kernel.http.KnightSmartDeviceEnv;
import me.ele.aiot.sensor.internal.SensorGattCallback;
import me.ele.aiot.sensor.internal.data.ReportItem;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.OkHttpClient;

public class NetworkClient {
    /**
     * Volatile, so a new map assigned from any thread is seen by the next intercepted request.
     */
    public static volatile HashMap<String, String> extraHeaders;
    private static OkHttpClient client;
    /**
     * Initialized before the static block, by textual order, so the LocationShardInterceptor
     * constructor receives PRODUCTION.
     */
    public static KnightSmartDeviceEnv env = KnightSmartDeviceEnv.PRODUCTION;

    private static Gson gson = new Gson();
    SensorGattCallback collector = null;

    private long reportIntervalMs = 5000;
    private Map<String, ReportItem> pendingItems = new ConcurrentHashMap<>();
    private Map<String, ReportItem> uploadingItems = new ConcurrentHashMap<>();
    private Map<String, String> extras = new ConcurrentHashMap<>();

    private NetworkClient() {
    }

    private boolean reporting = false;
    private long lastReportTime = 0;
    private int maxRetry = 5;
    private int retryCount = 0;

    public static KnightSmartDeviceEnv getEnv() {
        return env;
    }

    private static NetworkClient instance = new NetworkClient();

    public static NetworkClient getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    // Shared client: 15 s timeouts, token and location headers on every request.
    static {
        OkHttpClient.Builder ab = OkHttpFactory.newClientBuilder(true, false);
        final OkHttpClient.Builder enableCookie =
                ab.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);
        // Interceptors run in the order added, so the token headers go on before the x-shard
        // header.
        client = enableCookie.addInterceptor(new TokenInterceptor()).addInterceptor(new LocationShardInterceptor(env)).build();

    }
}
