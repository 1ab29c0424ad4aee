package config;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * The online settings of the scanner: whether ML Kit may be used, the devices it is blocked on,
 * and how many quick restarts within an interval make it fall back to the Alipay engine.
 */
public class ScanConfig {

    private static final String NAMESPACE = "hb_scan";

    public static boolean isMlKitEnabled() {
        return ConfigReader.getBoolean(NAMESPACE, "mlkit_enabled", false);
    }

    public static List<String> getBlockedUtdids() {
        String json = ConfigReader.getString(NAMESPACE, "blocked_utdids", "[]");
        try {
            List<String> list = JSON.parseArray(json, String.class);
            return list == null ? Collections.emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public static long getCheckIntervalMs() {
        return ConfigReader.getLong(NAMESPACE, "check_interval_ms", 60_000L);
    }

    public static int getMaxCheckCount() {
        return ConfigReader.getInt(NAMESPACE, "max_check_count", 3);
    }
}
