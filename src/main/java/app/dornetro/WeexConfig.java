/*
 * Exposes Weex feature switches and tuning values as static getters. Every getter except the last
 * two first checks whether the shared $surgeonFlag hook supports its own id. If so, it returns the
 * hook's dispatched result, cast to the getter's return type. Otherwise it reads its setting. Four
 * switches read OrangeConfig strings under "hb_weex" and count as on only for an exact "true". One
 * reads a local SharedPreferences string. The rest go through ConfigReader under "hb_weex" with
 * typed defaults. Ids are distinct per getter, so the hook can tell them apart.
 */
package app.dornetro;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.orange.OrangeConfig;

import java.util.List;

import config.ConfigReader;
import dornetro.monitor.WeexRenderMonitor;
import me.ele.util.SharedPreferencesUtils;

public class WeexConfig {

    /**
     * 是否启动emas监控
     */
    public static boolean isEmasApmEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // OrangeConfig returns text, and the default "true" keeps the switch on when unset. Any
        // other text, such as "TRUE" or "1", turns it off, because the comparison is exact and
        // case-sensitive.
        String config = OrangeConfig.getInstance().getConfig("hb_weex", "enable_emas_apm", "true");
        return "true".equals(config);
    }

    /**
     * 是否开启weex监控
     */
    public static boolean isMonitorEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // Same exact "true" match as above, on by default.
        String config = OrangeConfig.getInstance().getConfig("hb_weex", "enable_monitor", "true");
        return "true".equals(config);
    }

    /**
     * 是否采集weex view的apm数据
     */
    public static boolean isCollectWeexViewApmEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        // The key carries a "_1" suffix and is matched exactly against "true", on by default.
        String config = OrangeConfig.getInstance().getConfig("hb_weex", "enable_collect_weex_view_apm_1", "true");
        return "true".equals(config);
    }

    /**
     * 是否启用监控成功
     */
    public static boolean isWeexMonitorSuccessUploadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        // On by default. reportMethodTime, reportError and reportSuccess in WeexReporter all
        // return early when this is off.
        String config = OrangeConfig.getInstance().getConfig("hb_weex", "enable_weex_monitor_success_upload", "true");
        return "true".equals(config);
    }

    /**
     * weex降级配置是否开启
     */
    public static boolean isDowngradeConfigEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        // Read from local SharedPreferences rather than remote config, with a default of "false".
        // The switch stays off until something stores exactly "true" under this key.
        String config = SharedPreferencesUtils.getString("hb_weex_downgrade_config", "false");
        return "true".equals(config);
    }

    /**
     * 是否url需要降级weex
     */
    public static boolean isDowngradeWeexForUrl(String url) {
        // Hook id "9" is the only one in this class that forwards an argument.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{url});
        }
        // The result stays false for a null or empty url, an empty biz name, a missing or empty
        // list, or any exception while parsing.
        boolean downgrade = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                String bizName = WeexRenderMonitor.parseBizName(url);
                KLog.d("[dornetro]WeexOrange", "downgradeWeexForUrl: " + url + "  bizName:" + bizName);
                if (!TextUtils.isEmpty(bizName)) {
                    // Expected to hold a JSON array of biz-name strings. With ["shop","order"] and
                    // a url whose parsed biz name is "order", the result is true. A biz name of
                    // "orders" gives false, since indexOf matches whole entries only.
                    String downgradeUrls = ConfigReader.getString("hb_weex", "weex_downgrad_to_url", null);
                    if (!TextUtils.isEmpty(downgradeUrls)) {
                        List<String> downgradeList = JSON.parseArray(downgradeUrls, String.class);
                        if (downgradeList != null && downgradeList.size() > 0) {
                            downgrade = downgradeList.indexOf(bizName) > -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed JSON value ends up here, and the method answers false instead of
            // throwing.
            KLog.e("[dornetro]WeexOrange", e);
        }
        return downgrade;
    }

    /**
     * 是否开启weex
     */
    public static boolean isInitWeexEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        // Defaults to true, so Weex starts unless the config sets this to false.
        boolean initWeex = ConfigReader.getBoolean("hb_weex", "init_weex", true);
        return initWeex;
    }

    /**
     * weex 打点事件
     */
    public static String getWeexApmTimeKeys() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        // Returns an empty string when unset. The configured text is returned raw, with no parsing
        // here.
        return ConfigReader.getString("hb_weex", "weex_apm_time_keys", "");
    }

    /**
     * weex 页面刷新次数，默认3次
     */
    public static int getRefreshWeexViewCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        // Used only when ConfigReader has no value for the key.
        int defaultCount = 3;
        int refreshWeexViewCount = ConfigReader.getInt("hb_weex", "refresh_weex_view_count", defaultCount);
        return refreshWeexViewCount;
    }

    /**
     * weex 重试次数
     */
    public static int getWeexRetryThreshold() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Integer) surgeon.surgeon$dispatch("18", new Object[0]);
        }
        // Defaults to a single retry.
        return ConfigReader.getInt("hb_weex", "weex_retry_threshold", 1);
    }

    /**
     * 是否允许weex页面降级 默认false
     */
    public static boolean isWeexDowngradeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        // Off by default, while isWeexDegradeRetryEnabled below defaults to on.
        boolean weexDowngradEnable = ConfigReader.getBoolean("hb_weex", "weex_downgrad", false);
        return weexDowngradEnable;
    }

    /**
     * 是否开启weex降级重试
     */
    public static boolean isWeexDegradeRetryEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[0]);
        }
        boolean degrateReotryEnable = ConfigReader.getBoolean("hb_weex", "weex_enable_degrate_retry", true);
        return degrateReotryEnable;
    }

    /**
     * 是否出来刷新按钮
     */
    public static boolean isShowRefreshView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        // Hidden unless configured.
        return ConfigReader.getBoolean("hb_weex", "is_show_refresh_view", false);
    }

    /**
     * Reads "using_params_new_wl_Instance" under hook id "11" and is off by default.
     */
    public static boolean isUsingNewWlInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        return ConfigReader.getBoolean("hb_weex", "using_params_new_wl_Instance", false);
    }

    /**
     * 渲染类型是否采用 Texture 模式
     */
    public static boolean isWeexViewUseTextureMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        // Texture mode is used unless the config turns it off.
        return ConfigReader.getBoolean("hb_weex", "is_weex_view_use_texture_mode", true);
    }

    /** Whether a Weex view reports its fallback to H5. */
    public static boolean isDegradeReportEnabled() {
        // This getter and isApmEndOnPauseEnabled have no hook check and always read ConfigReader
        // directly. Both are off by default.
        return ConfigReader.getBoolean("hb_weex", "is_degrade_report_enabled", false);
    }

    /** Whether a Weex view ends its performance record when paused and reloads when resumed. */
    public static boolean isApmEndOnPauseEnabled() {
        return ConfigReader.getBoolean("hb_weex", "is_apm_end_on_pause_enabled", false);
    }

    // surgeon hook; when a patch is installed, calls are dispatched through it
    private static transient ISurgeon $surgeonFlag;
}
