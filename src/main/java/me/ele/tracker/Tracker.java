/*
 * Static facade over Gandalf: most methods pass their arguments straight through, so callers stay
 * on this API while Gandalf does the work. The few that add logic convert this class's HttpMethod
 * or TrackPolicy to Gandalf's types, build a framework Event, or move a page id into a separate
 * one-entry map.
 */
package me.ele.tracker;

import android.app.Application;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.Event;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.GandalfConfig;

/**
 * 对外的埋点框架
 */
@SuppressWarnings("deprecation")
@Deprecated
public class Tracker {

    /**
     * Returns the shared GandalfConfig instance; it is protected, so subclasses can read the
     * configuration.
     */
    protected static GandalfConfig getConfig() {
        return GandalfConfig.getInstance();
    }

    /**
     * Empty subtype so callers can implement the generator against this class.
     * setDefaultParameterGenerator hands it to Gandalf as the Gandalf type.
     */
    public interface DefaultParameterGenerator extends Gandalf.DefaultParameterGenerator {

    }

    /**
     * Constants must keep the same names as Gandalf.HttpMethod, because trackHttp and
     * trackResponse convert by name with valueOf. That call throws IllegalArgumentException for a
     * name Gandalf lacks.
     */
    public enum HttpMethod {GET, POST, PUT, DELETE, PATCH}

    /**
     * The wrapper is converted through getRealPolicy before it reaches Gandalf.
     */
    public static void setTrackPolicy(TrackPolicy trackPolicy) {
        Gandalf.setTrackPolicy(trackPolicy.getRealPolicy());
    }

    public static void setTrackPolicy(me.ele.gandalf.TrackPolicy trackPolicy) {
        Gandalf.setTrackPolicy(trackPolicy);
    }

    public static Application getApplication() {
        return Gandalf.getApplication();
    }

    public static void setUp() {
        Gandalf.setUp();
    }

    public static void setMaxImageTraffic(long value) {
        Gandalf.setMaxImageTraffic(value);
    }

    public static void setMaxNetworkTraffic(long value) {
        Gandalf.setMaxNetworkTraffic(value);
    }

    public static void setBatchSize(int batchSize) {
        Gandalf.setBatchSize(batchSize);
    }

    public static void setPeriod(long period, TimeUnit unit) {
        Gandalf.setPeriod(period, unit);
    }

    public static void sync() {
        Gandalf.sync();
    }

    public static void trackDeviceInfo() {
        Gandalf.trackDeviceInfo();
    }

    public static void trackError(String name, Map<String, Object> extra) {
        Gandalf.trackError(name, extra);
    }

    public static void trackEvent(String category, String action, Map<String, Object> extra) {
        Gandalf.trackEvent(category, action, extra);
    }

    public static void trackNetworkTraffic(String url, long bytes, Map<String, Object> extra) {
        Gandalf.trackNetworkTraffic(url, bytes, extra);
    }

    public static void trackImageTraffic(String url, long bytes, Map<String, Object> extra) {
        Gandalf.trackImageTraffic(url, bytes, extra);
    }

    public static void trackHttp(String url, HttpMethod method, int requestSize, int responseCode, long elapsedTime, Map<String, Object> extra) {
        // Example: HttpMethod.POST becomes Gandalf.HttpMethod.valueOf("POST"). A null method fails
        // with NullPointerException at method.name().
        Gandalf.trackHttp(url, Gandalf.HttpMethod.valueOf(method.name()), requestSize, responseCode, elapsedTime, extra);
    }

    public static void sendEvent(Event event) {
        Gandalf.sendEvent(event);
    }

    /**
     * Wraps the arguments in a framework-type Event and sends it through sendEvent.
     */
    public static void trackFrameWork(FrameworkApp app, String category, Map extra) {
        sendEvent(Event.typeFrameWork(app, category, extra));
    }

    /**
     * A log is a framework event whose category is the message and whose extra map is null.
     */
    public static void log(FrameworkApp app, String message) {
        trackFrameWork(app, message, null);
    }

    public static void trackPage(String pageTitle, Map<String, Object> extra) {
        Gandalf.trackPage(pageTitle, extra);
    }

    public static void debug(String key, Object extra) {
        Gandalf.debug(key, extra);
    }

    public static void debug(String logTag, String key, Object extra) {
        Gandalf.debug(logTag, key, extra);
    }

    public static void trackerInstalledApp() {
        Gandalf.trackerInstalledApp();
    }

    public static void trackWebUrl(final String url, final int renderTime) {
        Gandalf.trackWebUrl(url, renderTime);
    }

    public static void trackResponse(String url, HttpMethod method, int requestSize,
                                 int responseCode, long elapsedTime, String email,
                                 Map<String, Object> extra) {
        Gandalf.trackResponse(url, Gandalf.HttpMethod.valueOf(method.name()), requestSize, responseCode, elapsedTime, email, extra);
    }

    public static void trackEvent(int code, String action, Map<String, Object> extra) {
        Gandalf.trackEvent(code, action, extra);
    }

    public static void setDefaultParameter(Map<String, Object> defaultParam) {
        Gandalf.setDefaultParameter(defaultParam);
    }

    public static void setDefaultParameterGenerator(DefaultParameterGenerator generator) {
        Gandalf.setDefaultParameterGenerator(generator);
    }

    public static void trackPage(String category, String value, Map<String, Object> extra) {
        // The value travels as page_id in its own immutable one-entry map, so the caller's extra
        // map is left unmodified.
        Gandalf.trackPage(category, extra, Collections.<String, Object>singletonMap("page_id", value));
    }

    /**
     * Same scheme as the three-argument trackPage: rowid is sent as page_id beside the caller's
     * extra map.
     */
    public static void trackEvent(String category, String action, String rowid, Map<String, Object> extra) {
        Gandalf.trackEvent(category, action, extra, Collections.<String, Object>singletonMap("page_id", rowid));
    }
}
