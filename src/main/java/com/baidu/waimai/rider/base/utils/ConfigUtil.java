/*
 * Reads named configuration values as strings through getStringConfig and converts them for each
 * key. getIntegerConfig picks a parse for each known key name: most keys use
 * TypeUtil.parseIntClamped with three fixed numbers, and a few use plain TypeUtil.parseInt.
 * getBooleanConfig lets only the strings "1" or "0" override a caller-supplied default.
 */
package com.baidu.waimai.rider.base.utils;

import me.ele.shopcenter.base.utils.TypeUtil;
import java.util.Map;

public class ConfigUtil {

    /**
     * Keys are matched by exact, case-sensitive equality, and any key not listed here returns 0.
     */
    public static int getIntegerConfig(String key) {
        String value = getStringConfig(key);
        int ret = 0;
        if ("dis".equals(key)) {
            // In every clamped branch, the first number after value lies between the second and
            // third, for example 100 with 10 and 500 for "dis".
            ret = TypeUtil.parseIntClamped(value, 100, 10, 500);
        } else if ("min_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 20, 20, 40);
        } else if ("max_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 150, 100, 300);
        } else if ("incre_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 15, 15, 20);
        } else if ("long_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 100, 60, 240);
        } else if ("filter_limit".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 3, 0, 20);
        } else if ("hight_radius".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 200, 0, 1000);
        } else if ("wifi_span".equals(key)) {
            // This key, together with offset_limit and radius_limit, is parsed without the extra
            // numbers that the other keys pass.
            ret = TypeUtil.parseInt(value);
        } else if ("offset_limit".equals(key)) {
            ret = TypeUtil.parseInt(value);
        } else if ("radius_limit".equals(key)) {
            ret = TypeUtil.parseInt(value);
        } else if ("speed_limit".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 40, 1, 10000);
        } else if ("check_dis".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 300, 100, 1000);
        } else if ("code_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 10, 1, 60);
        } else if ("overtime_job".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 48, 0, 10000);
        } else if ("def_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 60, 20, 90);
        } else if ("config_image_limit_size".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 150, 10, 1500);
        } else if ("config_image_upload_count".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 1, 1, 10);
        } else if ("config_image_2g_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 8, 1, 100);
        } else if ("config_image_wifi_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 4, 1, 100);
        } else if ("config_image_retain_time".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 120, 1, 10000);
        } else if ("config_image_upload_fail_count".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 8, 1, 30);
        } else if ("config_dns_ip_expire_count".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 100, 1, 1000);
        } else if ("hand_loc_time".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 30, 1, 10000);
        } else if ("refresh_individual_time".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 60, 1, 10000);
        } else if ("trace_time".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 10, 1, 10000);
        } else if ("trace_dis".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 30, 1, 10000);
        } else if ("loc_span".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 45, 1, 10000);
        } else if ("loc_span_save".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 90, 1, 10000);
        } else if ("save_mode".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 20, 1, 10000);
        } else if ("loc_cache_limit".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 5, 1, 10000);
        } else if ("loc_cache_max".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 20, 1, 10000);
        } else if ("listen_restart_time".equals(key)) {
            ret = TypeUtil.parseIntClamped(value, 5, 1, 10000);
        }
        return ret;
    }

    public static boolean getBooleanConfig(String key) {
        return getBooleanConfig(key, false);
    }

    public static boolean getBooleanConfig(String key, boolean defValue) {
        String value = getStringConfig(key);
        boolean ret = defValue;
        // Only the value that differs from the default can change the result. With default true,
        // only "0" gives false, and with default false, only "1" gives true. Any other value, such
        // as "2", "true" or an empty string, keeps the default.
        if (defValue) {
            if (!Util.isEmpty(value) && "0".equals(value)) {
                ret = false;
            }
        } else {
            if (!Util.isEmpty(value) && "1".equals(value)) {
                ret = true;
            }
        }
        return ret;
    }

    public static String getStringConfig(String key) {
        Map<String, String> configMap = null;
        return configMap != null ? configMap.get(key) : "";
    }
}
