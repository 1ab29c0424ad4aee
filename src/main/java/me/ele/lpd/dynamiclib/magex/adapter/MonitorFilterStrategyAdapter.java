/*
 * Decides per scene whether monitoring data should be sampled, using a random hit that is
 * persisted and redrawn after a configured number of days. init loads the stored hit flag, hit
 * hour and last check time, and draws and stores a new hit and hour only once the interval has
 * passed. shouldSample then combines remote switches from hb_oblevel_auto_sample_config with the
 * hit flag and, optionally, whether the current local hour equals the hit hour. init should run
 * before shouldSample, since the static hit fields start as false and 0.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import com.socks.library.KLog;

import java.util.Date;
import java.util.UUID;

import app.config4.AppContext2;
import app.telemetry.OrangeConfigHelper;
import app.util10.ConfigReader;

public class MonitorFilterStrategyAdapter {
    /**
     * Public and static, so every instance and outside code see the same values; assigned here
     * only by init from the stored values.
     */
    public static boolean isHit = false;
    public static int hitHour;

    private OrangeConfigHelper sampleConfig;
    /**
     * cachedHourHit and lastCheckTime cache the hour comparison for shouldSample; lastCheckTime
     * starts at 0, so the first check always recomputes.
     */
    private static boolean cachedHourHit;
    private static long lastCheckTime;

    public MonitorFilterStrategyAdapter() {
        sampleConfig = new OrangeConfigHelper("HBMonitorFilterStrategyAdapter", "hb_oblevel_auto_sample_config");
    }

    public void init() {
        isHit = ConfigReader.getBoolean(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_is_hit");
        hitHour = ConfigReader.getInt(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_hit_hour");
        long lastCheckTS = ConfigReader.getLong(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_last_check_ts");
        KLog.d("HBMonitorFilterStrategyAdapter", " init isHitByLocalRandom=" + isHit + " , hitHour= " + hitHour + " , lastTS = " + lastCheckTS + " , " + getCheckIntervalDays());

        long currentTimeMillis = System.currentTimeMillis();
        long gapTimeMillis = currentTimeMillis - lastCheckTS;
        // The first operand is a long, so the product is computed in long arithmetic; the default
        // 7 days gives 604,800,000 ms.
        long mills = getCheckIntervalDays() * 24 * 60 * 60 * 1000;

        // Inside the interval the stored values are kept and nothing is written.
        if (gapTimeMillis < mills) {
            return;
        }

        boolean isHit = computeRandomHit();
        int hitHour = randomHour();
        KLog.d("HBMonitorFilterStrategyAdapter", " init cal res isHit=" + isHit + " , hitHour=" + hitHour);
        ConfigReader.putBoolean(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_is_hit", isHit);
        ConfigReader.putInt(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_hit_hour", hitHour);
        ConfigReader.putLong(AppContext2.getApplication(),
                "hb_monitor_filter_strategy_sp", "hb_monitor_filter_strategy_sp_last_check_ts", System.currentTimeMillis());
    }

    /**
     * With the default percent of 1, only the values 0 and 1 out of 256 hit, about 0.78% of draws;
     * a percent of 255 or more always hits, and a negative one never does. Any exception yields
     * false.
     */
    private boolean computeRandomHit() {
        try {
            // 取随机 UUID 前两位十六进制数（0~255）与采样比例比较
            return Integer.parseInt(Integer.toString(Integer.parseInt(UUID.randomUUID().toString().substring(0, 2), 16))) <= getSamplePercent();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Values 0 to 255 modulo 24 give an hour from 0 to 23, e.g. 167 gives 23; since 256 = 10 * 24
     * + 16, hours 0 to 15 come up 11 times in 256 and hours 16 to 23 ten times. Any exception
     * yields 11.
     */
    private int randomHour() {
        try {
            // 取随机 UUID 前两位十六进制数（0~255）换算成小时
            int randomByte = Integer.parseInt(Integer.toString(Integer.parseInt(UUID.randomUUID().toString().substring(0, 2), 16)));
            return randomByte % 24;
        } catch (Throwable e) {
            return 11;
        }
    }

    /**
     * 从配置中获取是否开启是否收敛日志的配置
     *
     * @return false 关闭 true开启
     */
    private boolean isOpen() {
        String isOpen = sampleConfig.getConfig("hb_oblevel_auto_sample_config", "is_open", "0");
        return "1".equals(isOpen);
    }

    private String getSampleWhiteList() {
        String source = "";
        source = sampleConfig.getConfig("hb_oblevel_auto_sample_config", "sample_white_list", "");
        return source;
    }

    /**
     * Falls back to 7 days for the default "-1", for any value of 0 or less, and for text that
     * does not parse as a long.
     */
    private long getCheckIntervalDays() {
        long res = 7;
        String source = "";
        source = sampleConfig.getConfig("hb_oblevel_auto_sample_config", "auto_sample_interval_time_update", "-1");
        try {
            res = Long.parseLong(source);
            if (res <= 0) {
                res = 7;
            }
        } catch (Throwable e) {

        }
        return res;
    }

    /**
     * Unparsable text gives 1; parsed values are not range-checked, so 0 still hits on a draw of
     * 0.
     */
    public int getSamplePercent() {
        int res = 1;
        String source = "";
        source = sampleConfig.getConfig("hb_oblevel_auto_sample_config", "auto_sample_percent", "1");

        try {
            res = Integer.parseInt(source);
        } catch (Throwable e) {
            return 1;
        }

        return res;
    }

    /**
     * Returns true whenever the switch is off, or the list is not "is_all" and the scene is not in
     * it; the list check is a plain substring search, so sceneId "ab" matches a list "cab,x", and
     * a null sceneId throws once this check is reached. Otherwise the result follows isHit,
     * narrowed to the hit hour when hour checking is on.
     */
    public boolean shouldSample(String sceneId) {

        if (!isOpen()) {
            return true;
        }
        String sampleWhiteList= getSampleWhiteList();
        if (!"is_all".equals(sampleWhiteList) && sampleWhiteList.indexOf( sceneId) < 0) {
            // 非全量采集 && 不在白名单sceneId列表中
            return true;
        }
        if (!isHit){
            return isHit;
        }
        // true 检查命中的当前小时
        if (isNeedCheckHour()){
            // The hour result is reused for 10 minutes (600,000 ms) across all instances, since
            // both cache fields are static.
            if (System.currentTimeMillis() - lastCheckTime < 10*60*1000){
                return cachedHourHit;
            }
            // 更新时间
            cachedHourHit = new Date().getHours() == hitHour;
            lastCheckTime = System.currentTimeMillis();
            return cachedHourHit;
        }
        return isHit;
    }


    public boolean isNeedCheckHour() {
        String isOpen = sampleConfig.getConfig("hb_oblevel_auto_sample_config", "is_need_check_hour", "0");
        return "1".equals(isOpen);
    }


    /**
     * Both ignore flags default to "0", so each returns false unless the config sets "1" in any
     * letter case.
     */
    public boolean isIgnoreApiCallingSuccSls(){
        return "1".equalsIgnoreCase(
                sampleConfig.getConfig("hb_oblevel_auto_sample_config", "is_ignore_apicalling_succ_sls", "0")
        );
    }

    public boolean isIgnoreCardRenderSuccSls(){
        return "1".equalsIgnoreCase(
                sampleConfig.getConfig("hb_oblevel_auto_sample_config", "is_ignore_cardrender_succ_sls", "0")
        );
    }

}
