/*
 * Offers static and instance entry points for event tracking. Static methods configure
 * AnswersManager and ApfConfig and start tracking. Instance methods build CountEvent, TimingEvent
 * or TraceEvent2 objects, attach level, module, extra and tag maps, and send them with an app key
 * and version. Most methods first offer the call to the static ISurgeon hook under their own key
 * and return early when the hook supports it. Instance methods use the appKey and appVersion
 * fields unless the method takes its own, and the shared instance from getInstance starts with
 * both empty.
 */
package me.ele.wp.apfanswers;

import android.app.Application;

import app.compress.ConfigAccessor;

import analytics2.CountEvent;
import analytics2.TimingEvent;
import analytics2.TraceEvent2;

import velvetro.core.AnswersManager;
import velvetro.core.ApfConfig;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * apf超级打点的SDK的API入口
 */
public class VelveTro {
    /**
     * Static hook checked at the start of most methods: when InstrumentAPI.support reports a key
     * as handled, the receiver (for instance methods) and arguments go to surgeon$dispatch and the
     * normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Starts at VelveTroCloseNone and no method of this class assigns it, so getCloseAction
     * returns that value unless the hook answers instead.
     */
    private static VelveTroClose closeAction = VelveTroClose.VelveTroCloseNone;

    /**
     * Sender identity for the instance methods that take no explicit key or version; set only by
     * the constructor or setAppInfo.
     */
    private String appKey;
    private String appVersion;

    /**
     * The shared instance is built through this constructor, so its key and version are empty
     * strings until setAppInfo is called.
     */
    public VelveTro() {
        this("", "");
    }

    /**
     * @param appKey     应用标识
     * @param appVersion 应用版本
     */
    @Deprecated
    public VelveTro(String appKey, String appVersion) {
        this.appKey = appKey;
        this.appVersion = appVersion;
    }


    /**
     * 0 means the process name has not been read yet; 1 means processName holds the cached result.
     */
    private static final AtomicInteger initState = new AtomicInteger(0);

    /**
     * Cached result of readProcessName; if reading failed this is an empty string, and that empty
     * value is cached like any other.
     */
    private static String processName;

    public static String getProcessName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        // Once the state is 1, calls return the cached name without reading /proc again.
        int typeRef = initState.get();
        if (typeRef != 0) {
            return processName;
        }
        processName = readProcessName();
        // The name is stored before the state flips from the observed 0 to 1, so a caller that
        // later reads 1 finds processName already written.
        initState.compareAndSet(typeRef, 1);
        return processName;
    }


    /**
     * 初始化超级打点
     *
     * @param application-应用的application实例对象
     */
    public static void init(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{application});
            return;
        }
        // The process name is resolved, and cached on first use, before start is called; null is
        // passed as the third argument.
        AnswersManager.getInstance().start(application, getProcessName(), null);
    }



    /**
     * Reads /proc/<pid>/cmdline for the current process, whose arguments are separated by NUL
     * bytes, and returns the text before the first NUL; any exception is printed and an empty
     * string is returned.
     */
    private static String readProcessName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        BufferedReader reader = null;
        try {
            // ISO-8859-1 maps each byte to exactly one char, so the char-by-char loop below copies
            // the bytes unchanged.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                    "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // The loop stops at the first NUL byte (0) or at end of stream (-1); for example, the
            // bytes "app:push\0--flag\0" yield "app:push", and later arguments are dropped.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on both success and failure; an error while closing is only
            // printed and does not change the return value.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 配置APP的日志标识名
     *
     * @param tag-APP关于apfAnswers的标识
     */
    public static void setLogTag(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{tag});
            return;
        }
        // Hands the tag to ApfConfig.recordInfo with no other handling.
        ApfConfig.recordInfo(tag);
    }


    /**
     * 配置是否开启超级打点的日志信息
     *
     * @param enable-是否开调试模式，true开启日志信息，false关闭日志信息
     */
    public static void setDebugEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{enable});
            return;
        }
        AnswersManager.setDebugMode(enable);
    }


    /**
     * 配置是否开启超级打点功能总开关
     *
     * @param enable-true开启超级打点功能，false为禁用改功能
     */
    public static void setLogEnabled(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{enable});
            return;
        }
        // Switches tracking as a whole on or off in AnswersManager, whereas setDebugEnabled only
        // sets its debug mode.
        AnswersManager.setTrackingEnabled(enable);
    }


    /**
     * 使用超级打点实例对象
     *
     * @return 超级打点的实例对象
     */
    public static VelveTro getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (VelveTro) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // If the hook answers, the object it returns is used in place of the shared instance.
        return SingletonHolder.instance;
    }

    /**
     * 配置日志的额外信息
     *
     * @param tag-日志的额外信息
     */
    public static void setCustomTag(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{tag});
            return;
        }
        // Hands the tag to ApfConfig.recordError.
        ApfConfig.recordError(tag);
    }

    /**
     * VelveTro 的关闭类型
     */
    public enum VelveTroClose {
        VelveTroCloseNone(0),

        VelveTroCloseUserPage(1),

        VelveTroCloseClick(2),

        VelveTroCloseUserPageAndClick(3);


        /**
         * Numeric code of each close type, from 0 for none up to 3 for user page and click.
         */
        public final int type;

        private VelveTroClose(int value) {
            this.type = value;
        }
    }

    /**
     * 获取 VelveTro 的关闭类型
     *
     * @return 关闭类型
     */
    public static VelveTroClose getCloseAction() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (VelveTroClose) surgeon.surgeon$dispatch("44", new Object[0]);
        }
        return closeAction;
    }

    /**
     * Replaces the key and version used by every later call on this instance, including the shared
     * one from getInstance.
     */
    @Deprecated
    public void setAppInfo(final String appKey, final String appVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, appKey, appVersion});
            return;
        }
        this.appKey = appKey;
        this.appVersion = appVersion;
    }

    @Deprecated
    public void trackEvent(String eventName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, eventName});
            return;
        }
        // Counts one occurrence of eventName, with no extra or tag maps attached.
        CountEvent.create(eventName).sendWith(appKey, appVersion);
    }

    @Deprecated
    public void trackEventWithParams(String eventName, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, eventName, categoryParam, tagParam});
            return;
        }
        CountEvent.create(eventName).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    /**
     * This method and the two below it have no hook check, so they always build and send the event
     * directly.
     */
    public void logEvent(String eventName, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam) {
        CountEvent.create(eventName).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    public void logRecord(String eventName, HashMap<String, Object> categoryParam) {
        CountEvent.create(eventName).withExtra(categoryParam).sendWith(appKey, appVersion);
    }

    /**
     * Sends value as a timing event named name, attaching the same extra and tag maps as the count
     * events do.
     */
    public void logMeasurement(String name, long value, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam) {
        TimingEvent.create(name, value).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    public void trackEventWithLevel(String eventName, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam,
                                    String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, eventName, categoryParam, tagParam, module, logLevel});
            return;
        }
        // Level and module are set before the extra and tag maps are attached; the instance's own
        // key and version identify the sender.
        CountEvent.create(eventName).setLevel(logLevel).setModule(module).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    /**
     * Works like trackEventWithLevel, except that app_key and app_version are sent instead of the
     * instance fields.
     */
    public void trackEventDetailed(String app_key, String app_version, String eventName, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam,
                                   String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, app_key, app_version, eventName, categoryParam, tagParam, module, logLevel});
            return;
        }
        CountEvent.create(eventName).setLevel(logLevel).setModule(module).withExtra(categoryParam).withTags(tagParam).sendWith(app_key, app_version);
    }

    @Deprecated
    public void trackNumericEventWithParams(String eventName, HashMap<String, Number> numericValue, HashMap<String, String> tagParam,
                                            HashMap<String, Object> categoryParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, eventName, numericValue, tagParam, categoryParam});
            return;
        }
        // TraceEvent2 carries a map of named numbers, e.g. {"size": 3, "ms": 12.5}, instead of a
        // single count or duration.
        TraceEvent2.create(eventName, numericValue).withTags(tagParam).withExtra(categoryParam).sendWith(appKey, appVersion);
    }

    /**
     * This numeric variant sends with the explicit app_key and app_version, while
     * trackNumericEventDetailed below uses the instance fields.
     */
    public void trackNumericEvent(String app_key, String app_version, String eventName, HashMap<String, Number> numericValue, HashMap<String, String> tagParam,
                                  HashMap<String, Object> categoryParam, String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, app_key, app_version, eventName, numericValue, tagParam, categoryParam, module, logLevel});
            return;
        }
        TraceEvent2.create(eventName, numericValue).setLevel(logLevel).setModule(module).withTags(tagParam).withExtra(categoryParam).sendWith(app_key, app_version);
    }

    public void trackNumericEventDetailed(String eventName, HashMap<String, Number> numericValue, HashMap<String, String> tagParam,
                                          HashMap<String, Object> categoryParam, String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, eventName, numericValue, tagParam, categoryParam, module, logLevel});
            return;
        }
        TraceEvent2.create(eventName, numericValue).setLevel(logLevel).setModule(module).withTags(tagParam).withExtra(categoryParam).sendWith(appKey, appVersion);
    }

    @Deprecated
    public void trackTimedEvent(String eventName, long duration, HashMap<String, Object> categoryParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, eventName, duration, categoryParam});
            return;
        }
        // duration is passed through exactly as given; this method does no unit conversion.
        TimingEvent.create(eventName, duration).withExtra(categoryParam).sendWith(appKey, appVersion);
    }

    @Deprecated
    public void trackTimedEventWithParams(String eventName, long duration, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, eventName, duration, categoryParam, tagParam});
            return;
        }
        TimingEvent.create(eventName, duration).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    public void trackTimedEventWithLevel(String eventName, long duration, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam,
                                         String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, eventName, duration, categoryParam, tagParam, module, logLevel});
            return;
        }
        TimingEvent.create(eventName, duration).setLevel(logLevel).setModule(module).withExtra(categoryParam).withTags(tagParam).sendWith(appKey, appVersion);
    }

    /**
     * The explicit key and version override the instance fields for this one event only.
     */
    public void trackTimedEventDetailed(String app_key, String app_version, String eventName, long duration, HashMap<String, Object> categoryParam, HashMap<String, String> tagParam,
                                        String module, APFAnswersLogLevel logLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, app_key, app_version, eventName, duration, categoryParam, tagParam, module, logLevel});
            return;
        }
        TimingEvent.create(eventName, duration).setLevel(logLevel).setModule(module).withExtra(categoryParam).withTags(tagParam).sendWith(app_key, app_version);
    }

    /**
     * Unlike the other track methods, this one skips the event builders and calls
     * AnswersManager.trackEvent directly with the result of ConfigAccessor.copyMap on the metrics
     * map.
     */
    public void trackCustomMetric(String eventName, HashMap<String, Object> customMetricParam) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, eventName, customMetricParam});
            return;
        }
        AnswersManager.getInstance().trackEvent(appKey, appVersion, eventName, ConfigAccessor.copyMap(customMetricParam));
    }

    /**
     * The holder class is initialized on first access from getInstance, so the shared instance is
     * created lazily and once, under class-loading rules.
     */
    private static class SingletonHolder {
        private static final VelveTro instance = new VelveTro();
    }


    public interface Callback2 {

    }
}
