package me.ele.im.base.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * Static reporting helpers for the "Limoo" SDK. They share one VelveTro held in a static field
 * that only the constructor sets, so every call is silently ignored until getInstance() or the
 * constructor has run once.
 */
public class Apf2Utils {

    private static Apf2Utils apfUtils = null;
    private static VelveTro velveTro = null;

    public Apf2Utils() {
        // Each construction replaces the shared VelveTro, so values set through setSdk on an
        // earlier instance do not carry over.
        velveTro = new VelveTro();
    }

    public static Apf2Utils getInstance() {
        if (apfUtils == null) {
            synchronized (Apf2Utils.class) {
                if (apfUtils == null) {
                    apfUtils = new Apf2Utils();
                }
            }
        }
        return apfUtils;
    }

    /**
     * True once any instance has been built, whether or not setSdk was called.
     */
    public static boolean isInit() {
        return velveTro != null;
    }

    public void setSdk(String sdkID, String value) {
        if (velveTro != null) {
            velveTro.setAppInfo(sdkID, value);
        }
    }

    public static final String LIM_SDK_ID = "Limoo";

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
        // An absent measurement is sent as an empty map, not as null.
        if (measurement == null) {
            measurement = new HashMap<>();
        }
        // Reporting failures are printed and swallowed so a metric call never throws into the
        // caller.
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
     * 系统错误统计数量
     *
     * @param key         关键词
     * @param tags        标签
     * @param measurement 测量值
     */
    public static void logCountError(String key, HashMap<String, String> tags, HashMap<String, Object> measurement) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (measurement == null) {
            measurement = new HashMap<>();
        }
        try {
            if (null != velveTro) {
                // Always reports under LIM_SDK_ID with version "2.0" at Error level; the key only
                // names the event.
                velveTro.trackEventDetailed(LIM_SDK_ID, "2.0", key, measurement, tags, LIM_SDK_ID, APFAnswersLogLevel.Error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统错误统计数量
     *
     * @param errcode 错误码
     * @param msg     错误消息
     */
    public static void logCommonError(String errcode, String msg) {
        // Both the error code and the message go into the measurement map; tags stay null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag", errcode);
        map.put("msg", msg);
        logCountError("DTCommonError", null, map);
    }

    /**
     * 统计数量
     *
     * @param key         关键词
     * @param measurement 测量值
     */
    public static void record(String key, HashMap<String, Object> measurement) {
        // Null or empty measurements are dropped; unlike logCount, exceptions here are not caught.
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
        // Passes a null measurement through as it is, unlike logCount, which substitutes an empty
        // map.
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
     * @param measurement 测量值，不可为空
     * @param tags        标签，可为空
     */
    public static void logCustom(String key, Map<String, Number> measurement, Map<String, Object> tags) {
        if (TextUtils.isEmpty(key) || isEmpty(measurement)) {
            return;
        }
        // Writes "dduid" into the caller's own map, so the caller sees it afterwards; a null tags
        // map gets no user id. The id is "" when no current user is found.
        if (tags != null) {
            tags.put("dduid", BizUtils.getImPaaSUserId());
        }
        if (null != velveTro) {
            // Fresh copies are sent, so later changes to the caller's maps do not alter this
            // report.
            velveTro.trackNumericEventWithParams(key, new HashMap<>(measurement), null, tags == null ? null : new HashMap<>(tags));
        }
    }

    /**
     * 自定义埋点
     *
     * @param key         关键词
     * @param measurement 测量值，不可为空
     * @param tags        标签，可为空
     */
    public static void logCustomAddTags(String key, Map<String, Number> measurement, HashMap<String, String> apfTags, Map<String, Object> tags) {
        if (TextUtils.isEmpty(key) || isEmpty(measurement)) {
            return;
        }
        if (tags != null) {
            tags.put("dduid", BizUtils.getImPaaSUserId());
        }
        if (null != velveTro) {
            // apfTags is passed as it is, without copying, and never receives "dduid".
            velveTro.trackNumericEventWithParams(key, new HashMap<>(measurement), apfTags, tags == null ? null : new HashMap<>(tags));
        }
    }

    private static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    private static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
