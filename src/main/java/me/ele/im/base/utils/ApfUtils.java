package me.ele.im.base.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.ele.wp.apfanswers.VelveTro;

/**
 * Same helpers as Apf2Utils but with a separate static VelveTro for the "EIMPaaS" SDK;
 * initialising one class does not enable the other. Calls are ignored until getInstance() has run.
 */
public class ApfUtils {

    private static ApfUtils apfUtils = null;
    private static VelveTro velveTro = null;

    public static final String EIM_SDK_ID = "EIMPaaS";

    public ApfUtils() {
        // Each construction replaces the shared VelveTro.
        velveTro = new VelveTro();
    }

    public static ApfUtils getInstance() {
        if (apfUtils == null) {
            synchronized (ApfUtils.class) {
                if (apfUtils == null) {
                    apfUtils = new ApfUtils();
                }
            }
        }
        return apfUtils;
    }

    public void setSdk(String sdkID, String value) {
        if (velveTro != null) {
            velveTro.setAppInfo(sdkID, value);
        }
    }

    /**
     * 统计数量
     *
     * @param key         关键词
     * @param tags        标签
     * @param measurement 测量值
     */
    public static void logCount(String key, HashMap<String, String> tags, HashMap<String, Object> measurement) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null measurement is sent as an empty map; reporting errors are printed and swallowed.
        if (measurement == null) {
            measurement = new HashMap<>();
        }
        try {
            if (velveTro != null) {
                velveTro.trackEventWithParams(key, measurement, tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计数量
     *
     * @param key 关键词
     */
    public static void logCount(String key) {
        logCount(key, null, null);
    }

    /**
     * 统计数量
     *
     * @param key         关键词
     * @param measurement 测量值
     */
    public static void record(String key, HashMap<String, Object> measurement) {
        // Null or empty measurements are dropped, and exceptions from here propagate.
        if (TextUtils.isEmpty(key) || isEmpty(measurement)) {
            return;
        }
        if (null != velveTro) {
            velveTro.trackCustomMetric(key, measurement);
        }
    }

    /**
     * 耗时统计上报
     *
     * @param key      关键词
     * @param duration 耗时
     * @param tags     标签
     */
    public static void logTiming(String key, long duration, HashMap<String, String> tags, HashMap<String, Object> measurement) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != velveTro) {
            velveTro.trackTimedEventWithParams(key, duration, measurement, tags);
        }
    }

    /**
     * 耗时统计上报
     *
     * @param key      关键词
     * @param duration 耗时
     */
    public static void logTiming(String key, long duration) {
        // Sends a null measurement, not an empty map.
        logTiming(key, duration, null);
    }

    /**
     * 耗时统计上报
     *
     * @param key         关键词
     * @param duration    耗时
     * @param measurement 测量值
     */
    public static void logTiming(String key, long duration, HashMap<String, Object> measurement) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (null != velveTro) {
            velveTro.trackTimedEvent(key, duration, measurement);
        }
    }

    /**
     * 自定义埋点
     *
     * @param key         关键词
     * @param tags        标签，可为空
     * @param measurement 测量值，不可为空
     * @param dimensions  指标，可为空
     */
    public static void logCustom(String key, Map<String, Number> measurement, Map<String, String> tags, Map<String, Object> dimensions) {
        // measurement must be non-empty; tags and dimensions may be null and are then sent as
        // null. Unlike Apf2Utils.logCustom, no "dduid" is added and the caller's maps are never
        // modified.
        if (TextUtils.isEmpty(key) || isEmpty(measurement)) {
            return;
        }
        if (null != velveTro) {
            velveTro.trackNumericEventWithParams(key, new HashMap<>(measurement), tags == null ? null : new HashMap<>(tags),
                    dimensions != null ? new HashMap<>(dimensions) : null);
        }
    }

    private static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    private static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
