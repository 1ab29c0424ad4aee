/*
 * Builds Weex render metrics and sends them to VelveTro. The public entry points reportMethodTime,
 * reportError and reportSuccess each stop early when WeexConfig.isWeexMonitorSuccessUploadEnabled
 * is false. Each then fills a string sampling map with the url or biz type and its parsed biz
 * name. reportMethodTime and reportSuccess send numeric events through reportEvent. reportError
 * sends a timed event for "hb_weex_render_finish" and a plain event for any other type. Each
 * method first offers its call to the shared $surgeonFlag hook under its own id.
 */
package app.dornetro;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import dornetro.monitor.WeexRenderMonitor;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class WeexReporter {

    /**
     * 上报事件
     */
    public static void reportEvent(String eventName, String render, HashMap<String, Number> numberAttributes,
                                   HashMap<String, Object> attributes, HashMap<String, String> sampling,
                                   String bizTag, APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{eventName, render, numberAttributes, attributes, sampling, bizTag, level});
        } else {
            // A null or empty bizTag is reported as "DorneTro".
            String answBizTag = TextUtils.isEmpty(bizTag) ? "DorneTro" : bizTag;
            // The second argument is an empty string. Sampling is passed before attributes, the
            // reverse of this method's parameter order.
            VelveTro.getInstance().trackNumericEvent(eventName,
                    "", render, numberAttributes, sampling, attributes, answBizTag, level);
        }
    }

    private static void reportTimingInternal(String name, long duration, HashMap<String, Object> attributes,
                                             HashMap<String, String> sampling, Exception e, String bizTag, APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{name, duration, attributes, sampling, e, bizTag, level});
        } else {
            // An empty or null name is dropped without sending anything.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Replaced with an empty map, so a non-null sampling map is always passed on from
            // here.
            if (sampling == null) {
                sampling = new HashMap<>();
            }
            // When an exception is given, its message and stack-trace array go into attributes.
            // The map is created if the caller passed null, and a caller's own map is modified in
            // place.
            if (e != null) {
                if (attributes == null) {
                    attributes = new HashMap<>();
                }
                attributes.put("errorMessage", e.getMessage());
                attributes.put("errorStacktrace", e.getStackTrace());
            }
            // bizTag is passed as given, without the "DorneTro" fallback that reportEvent applies.
            VelveTro.getInstance().trackTimedEventDetailed("DorneTro",
                    "", name, duration, attributes, sampling, bizTag, level);
        }
    }

    private static void reportInternal(String name, HashMap<String, Object> numbers, HashMap<String, String> sampling,
                                       Exception e, String bizTag, APFAnswersLogLevel level) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{name, numbers, sampling, e, bizTag, level});
        } else {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (sampling == null) {
                sampling = new HashMap<>();
            }
            // Same error fields as in reportTimingInternal. The map is created when null, which is
            // how reportError's call with null numbers still carries them when an exception is
            // present.
            if (e != null) {
                if (numbers == null) {
                    numbers = new HashMap<>();
                }
                numbers.put("errorMessage", e.getMessage());
                numbers.put("errorStacktrace", e.getStackTrace());
            }
            VelveTro.getInstance().trackEventDetailed("DorneTro",
                    "", name, numbers, sampling, bizTag, level);
        }
    }

    public static void reportMethodTime(String url, String name, long time, String param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{url, name, time, param});
        } else {
            if (!WeexConfig.isWeexMonitorSuccessUploadEnabled()) {
                return;
            }
            HashMap<String, String> sampling = new HashMap<String, String>();
            // All sampling values are strings, so time is turned into text by concatenation, for
            // example 120 becomes "120".
            sampling.put("url", url);
            sampling.put("name", name);
            sampling.put("time", "" + time);
            // The biz name is derived from the url and stored beside it for grouping.
            String bizName = WeexRenderMonitor.parseBizName(url);
            sampling.put("bizName", bizName);
            HashMap<String, Object> numbers = new HashMap<>();
            numbers.put("params", param);
            // The event is named "DorneTro" with "hb_weex_method_time" in the render slot. Numeric
            // attributes are empty, and the param value travels in the object attributes.
            reportEvent("DorneTro", "hb_weex_method_time", new HashMap<>(), numbers, sampling, "DorneTro", APFAnswersLogLevel.Info);
        }
    }

    public static void reportError(String renderType, String bizType, String errorMsg, String errorCode, Exception e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{renderType, bizType, errorMsg, errorCode, e});
        } else {
            if (!WeexConfig.isWeexMonitorSuccessUploadEnabled()) {
                return;
            }
            HashMap<String, String> sampling = new HashMap<String, String>();
            sampling.put("url", bizType);
            sampling.put("errorCode", errorCode);
            sampling.put("value", errorMsg);
            String bizName = WeexRenderMonitor.parseBizName(bizType);
            sampling.put("bizName", bizName);
            APFAnswersLogLevel logLevel = APFAnswersLogLevel.Error;
            // Error texts "1" and "5" lower the level to Info. Any other value, including null,
            // keeps Error.
            if ("1".equals(errorMsg) || "5".equals(errorMsg)) {
                logLevel = APFAnswersLogLevel.Info;
            }
            // numbers stays null when no exception is given.
            HashMap<String, Object> numbers = null;
            if (e != null) {
                numbers = new HashMap<>();
                numbers.put("errorMessage", e.getMessage());
                numbers.put("errorStacktrace", e.getStackTrace());
            }
            // For a render-finish type, errorMsg carries the duration as decimal text, so "350"
            // becomes 350. Non-numeric text makes Integer.parseInt throw NumberFormatException,
            // which is not caught in this method.
            if ("hb_weex_render_finish".equals(renderType)) {
                int time = Integer.parseInt(errorMsg);
                reportTimingInternal(renderType, time, numbers, sampling, e, "DorneTro", logLevel);
            } else {

                // Passes null numbers, so reportInternal adds error fields only when e is
                // non-null.
                reportInternal(renderType, null, sampling, e, "DorneTro", logLevel);
            }
        }
    }

    public static void reportSuccess(String renderType, String bizType, String errorMsg, String errorCode, long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{renderType, bizType, errorMsg, errorCode, time});
        } else {
            if (!WeexConfig.isWeexMonitorSuccessUploadEnabled()) {
                return;
            }
            HashMap<String, String> sampling = new HashMap<String, String>();
            sampling.put("url", bizType);
            sampling.put("errorCode", errorCode);
            sampling.put("value", errorMsg);
            String bizName = WeexRenderMonitor.parseBizName(bizType);
            sampling.put("bizName", bizName);
            // The level follows the same errorMsg rule as in reportError.
            APFAnswersLogLevel logLevel = APFAnswersLogLevel.Error;
            if ("1".equals(errorMsg) || "5".equals(errorMsg)) {
                logLevel = APFAnswersLogLevel.Info;
            }
            // For time 800, the numeric attributes are {success=1, time=800}. renderType fills the
            // render slot, and no object attributes are sent.
            HashMap<String, Number> numbers = new HashMap<>();
            numbers.put("success", 1);
            numbers.put("time", time);
            reportEvent("DorneTro", renderType, numbers, null, sampling, "DorneTro", logLevel);
        }
    }

    // surgeon hook; when a patch is installed, calls are dispatched through it
    private static transient ISurgeon $surgeonFlag;
}
