// Stand-in for the MTOP SDK's settings entry (Taobao mtop, minified): the settings of each client instance.
package mtopsdk.mtop.intf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ae0.a_2;

public final class f_2 {
    private static final Map<String, a_2> CONFIGS = new ConcurrentHashMap<>();
    /** The resolver of the account site of an API, or null. */
    public static mtopsdk.mtop.intf.a_2 b;

    private f_2() {
    }

    /** The settings of the instance, made on first use. */
    public static a_2 a(String instanceId) {
        a_2 config = CONFIGS.get(instanceId);
        if (config == null) {
            config = new a_2();
            CONFIGS.put(instanceId, config);
        }
        return config;
    }

    /** The app key indexes of the instance (online, test). */
    public static void b(String instanceId, int onlineIndex, int dailyIndex) {
        a_2 config = a(instanceId);
        config.f = onlineIndex;
        config.g = dailyIndex;
    }

    /** The gateway domains of the instance (online, pre-release, test); the app's server stands for all. */
    public static void d(String instanceId, String online, String pre, String daily) {
    }

    /** The app version of the instance. */
    public static void c(String instanceId, String appVersion) {
        a(instanceId).n = appVersion;
    }
}
