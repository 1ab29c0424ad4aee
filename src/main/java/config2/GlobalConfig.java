/*
 * Holds the networking setup as static state: app key, channel, application context, environment,
 * device id, remote config source and metrics listener. init stores these values and looks up the
 * device id, and the getters read them back from anywhere. The app key and channel getters fill in
 * fixed defaults only when the field is blank and the package name matches one fixed value.
 * getContext falls back to AppContextHolder when init has not run yet.
 */
package config2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ta.utdid2.device.UTDevice;

import app.log8.Logger2;
import app.util4.StringUtil;

import me.ele.android.network.entity.ENV;

import net.eltaria.AppContextHolder;
import net.eltaria.HttpMetricsListener;
import net.eltaria.Preconditions2;

import stat.monitor.MonitorStatReporter;
import stat.monitor.StatDispatcher;

public class GlobalConfig {
    private static String appKey;
    private static String channel;
    private static Context context;
    /**
     * Stays ONLINE until init runs, and init stores whatever it is given, null included.
     */
    private static ENV env = ENV.ONLINE;
    private static volatile String utdid;
    /**
     * Runs once, when the class is first loaded, through getContext(), so it uses whatever
     * AppContextHolder holds at that moment rather than any context passed to init later.
     */
    private static final String packageName = Preconditions2.getPackageName(GlobalConfig.getContext());
    private static RemoteConfigSource configSource;
    private static HttpMetricsListener interceptor;
    
    public static String getAppKey() {
        // The default is written into the field, so later calls return it without checking again.
        if (StringUtil.isBlank(appKey) && "com.example.app".equals(packageName)) {
            appKey = "YOUR_APP_KEY";
        }
        return appKey;
    }

    
    public static String getChannel() {
        if (StringUtil.isBlank(channel) && "com.example.app".equals(packageName)) {
            channel = "example";
        }
        return channel;
    }
    
    public static Context getContext() {
        if (context == null) {
            context = AppContextHolder.get();
        }
        return context;
    }
    
    public static String getUtdid() {
        if (StringUtil.isBlank(utdid)) {
            // Passes the raw context field, not getContext(), so before init this can be null. A
            // blank result is fetched again on the next call.
            utdid = UTDevice.getUtdid(context);
        }
        return utdid;
    }
    
    public static void init(@NonNull Context context, String appKey, String channel, ENV env, RemoteConfigSource configSourceImpl, HttpMetricsListener httpMetricsListener) {
        // A blank key throws before any field is set, so a failed init leaves the earlier state in
        // place.
        if (StringUtil.isBlank(appKey)) {
            throw new NullPointerException("appKey cannot be empty");
        }
        // Stores the application context, which lives as long as the process, so no activity is
        // held.
        GlobalConfig.context = context.getApplicationContext();
        GlobalConfig.appKey = appKey;
        GlobalConfig.channel = channel;
        GlobalConfig.env = env;
        configSource = configSourceImpl;
        interceptor = httpMetricsListener;
        AppContextHolder.set(GlobalConfig.context);
        // Runs last, so the device id lookup sees the context stored above.
        initUtdid();
    }
    
    private static void initUtdid() {
        StatDispatcher.setListener(new MonitorStatReporter());
        try {
            // Any failure is only logged, so init still completes and utdid stays blank until
            // getUtdid tries again.
            utdid = getUtdid();
        } catch (Throwable e) {
            Logger2.error("NetworkGlobalConfig", e.getMessage());
        }
    }
    
    public static ENV getEnv() {
        return env;
    }

    public static HttpMetricsListener getInterceptor() {
        return interceptor;
    }

    public static RemoteConfigSource getConfigSource() {
        return configSource;
    }
}
