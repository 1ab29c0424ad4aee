/*
 * A tracking log entry. It holds a mutable parameter map, delivery settings (real-time, testing,
 * priority, server URL, extra headers, body factory) and an EventType. The static factories start
 * from the shared device and time fields in getBasicParams and add type-specific fields through
 * the chaining put. Free-form caller maps for page, event, HTTP and response events are
 * URL-encoded first. A queue uses immediate() to choose between a direct upload, whose request
 * body() builds through the factory, and local storage of the JSON from serialize(), which wraps
 * params with the app package name.
 */
package me.ele.gandalf;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.framework.FrameworkTracker;

import okhttp3.Headers;
import okhttp3.RequestBody;

public final class Event implements IEvent {

    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_MIDDLE = 5;
    public static final int PRIORITY_LOW = 1;
    private static final String PARAMS = "params";
    /**
     * Computed once when the class loads, so every event from one process carries the same
     * start_id.
     */
    static final String START_ID = BaseValueProvider.startId();
    private static final Gson GSON = new Gson();
    private Map<String, Object> params;
    private boolean isRealTime;
    private boolean isTesting;
    private int priority;
    private String serverUrl;
    private Headers headers;
    private RequestBodyFactory<Event> factory;
    private EventType type;

    /**
     * The defaults give a stored, middle-priority, UNKNOWN-typed event. The map is kept as given,
     * so later put calls write into the caller's own map.
     */
    private Event(Map<String, Object> params) {
        this.params = params;

        this.isRealTime = false;
        this.isTesting = false;
        this.priority = PRIORITY_MIDDLE;
        this.type = EventType.UNKNOWN;
    }

    /**
     * Whole seconds since the epoch, truncated. The "timestamp_ms" fields keep the millisecond
     * value alongside it.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns a copy in which every String value is URL-encoded as UTF-8 and every nested Map is
     * copied and encoded recursively. Other values, lists included, pass through unchanged, and
     * the caller's map is left untouched. For example {"q":"a b"} becomes {"q":"a+b"}. UTF-8 is a
     * standard charset, so the catch only converts the checked exception.
     */
    private static Map<String, Object> encode(Map<String, Object> params) {
        if (params == null) return null;
        params = new HashMap<>(params);

        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof String) {
                    entry.setValue(URLEncoder.encode((String) entry.getValue(), "utf-8"));
                } else if (entry.getValue() instanceof Map) {
                    entry.setValue(encode((Map) entry.getValue()));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return params;
    }

    /**
     * Builds a fresh map on every call, so each event can add its own fields without affecting
     * others.
     */
    static Map<String, Object> getBasicDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();

        deviceInfo.put("device_id", Device.getAppUUID());
        deviceInfo.put("foundation_device_id", Device.getFoundationDeviceId());
        deviceInfo.put("start_id", START_ID);
        return deviceInfo;
    }

    /**
     * Adds per-event fields to the device info. These are a sequential id, a random UUID, the time
     * in seconds and milliseconds, the numeric type code, the network type and the host package
     * name as caller.
     */
    public static Map<String, Object> getBasicParams(EventType eventType) {
        Map<String, Object> basicDeviceInfo = getBasicDeviceInfo();
        basicDeviceInfo.put("id", BaseValueProvider.nextId());
        basicDeviceInfo.put("uuid", UUID.randomUUID().toString());
        basicDeviceInfo.put("timestamp", currentTime());
        basicDeviceInfo.put("timestamp_ms", System.currentTimeMillis());
        basicDeviceInfo.put("type", eventType.getType());
        basicDeviceInfo.put("network_type", Device.getNetworkTypeAsString());
        basicDeviceInfo.put("caller", Gandalf.getApplication().getPackageName());
        return basicDeviceInfo;
    }

    /**
     * Walks the current call stack and skips frames whose class name starts with the Gandalf
     * package name. It records the other frames and stops at the first android. or com.android.
     * frame, so the trace covers the calling app code above the framework. The result is sent as a
     * FRAMEWORK event named dev_error.
     */
    public static Event getExceptionParameters(FrameworkApp app, String description) {

        Map<String, Object> error = new HashMap<>();

        ArrayList<String> stacktraces = new ArrayList<>();
        String packageName = Gandalf.class.getPackage().getName();

        StackTraceElement[] stacks = new Throwable().getStackTrace();
        for (StackTraceElement stack : stacks) {
            String name = stack.getClassName();
            if (!name.startsWith(packageName)) {
                if (name.startsWith("android.") || name.startsWith("com.android.")) {
                    break;
                }
                stacktraces.add(stack.toString());
            }
        }
        error.put("description", description);
        error.put("stacktraces", stacktraces);
        return typeFrameWork(app, "dev_error", error);
    }

    /**
     * Adds fields into the map returned by Device.getDeviceInfo instead of using getBasicParams,
     * so it has no uuid or network_type. Its caller is the tracker's app name rather than the
     * package name.
     */
    private static Map<String, Object> getFullDeviceParams() {
        Map<String, Object> deviceInfo = Device.getDeviceInfo();
        deviceInfo.put("id", BaseValueProvider.nextId());
        deviceInfo.put("client_version", Application.getVersionName());
        deviceInfo.put("type", EventType.DEVICE_INFO.getType());
        deviceInfo.put("timestamp", currentTime());
        deviceInfo.put("timestamp_ms", System.currentTimeMillis());
        deviceInfo.put("caller", FrameworkApp.TRACKER.getAppName());
        deviceInfo.put("start_id", START_ID);

        return deviceInfo;
    }

    /**
     * No basic fields are added and the type stays UNKNOWN, so the caller's map is the whole
     * payload.
     */
    public static Event ofParams(Map<String, Object> params) {
        return new Event(params);
    }

    public static Event ofType(EventType type) {
        return new Event(getBasicParams(type)).setType(type);
    }

    private Event setType(EventType type) {
        this.type = type;
        return this;
    }

    /**
     * The caller argument overwrites the package-name caller set by getBasicParams.
     */
    public static Event typeDebug(String caller, String debugName, Object params) {
        return ofType(EventType.DEBUG)
                .put("caller", caller)
                .put("debugName", debugName)
                .put(PARAMS, params);
    }

    /**
     * params is stored without URL-encoding, as in typeDebug and typeFrameWork.
     */
    public static Event typeError(String name, Map<String, Object> params) {
        return ofType(EventType.ERROR)
                .put("name", name)
                .put(PARAMS, params);
    }

    /**
     * Only the free-form params map goes through encode. eventId and pageName are stored as given.
     */
    public static Event typeEvent(String eventId, String pageName, Map<String, Object> params) {
        return ofType(EventType.EVENT)
                .put("event_id", eventId)
                .put("page_name", pageName)
                .put("client_version", Application.getVersionName())
                .put("platform", Device.getPlatform())
                .put(PARAMS, encode(params));
    }

    public static Event typeFrameWork(FrameworkApp app, String name, Map params) {
        return ofType(EventType.FRAMEWORK)
                .put("caller", app.getAppName())
                .put("name", name)
                .put(PARAMS, params);
    }

    public static Event typeFullDeviceInfo() {
        return ofParams(getFullDeviceParams()).setType(EventType.DEVICE_INFO);
    }

    /**
     * time_spent and http_code are kept as numbers. Only the params map is URL-encoded.
     */
    public static Event typeHttp(String url, Gandalf.HttpMethod method, int res_code, int time_spent, long resp_len, Map<String, Object> params) {
        return ofType(EventType.REQUEST)
                .put("url", url)
                .put("method", method.toString())
                .put("http_code", res_code)
                .put("time_spent", time_spent)
                .put("response_length", resp_len)
                .put(PARAMS, encode(params));
    }

    public static Event typePage(String pageName, Map<String, Object> params) {
        return ofType(EventType.PAGE)
                .put("page_name", pageName)
                .put("client_version", Application.getVersionName())
                .put("platform", Device.getPlatform())
                .put(PARAMS, encode(params));
    }

    /**
     * The response body text is stored as is, next to the same fields as typeHttp.
     */
    public static Event typeResponse(String url, Gandalf.HttpMethod method, int res_code, int time_spent, long resp_len, String resp, Map<String, Object> params) {
        return ofType(EventType.RESPONSE)
                .put("url", url)
                .put("method", method.toString())
                .put("http_code", res_code)
                .put("time_spent", time_spent)
                .put("response_length", resp_len)
                .put("response_string", resp)
                .put(PARAMS, encode(params));
    }

    /**
     * The URL is stored unencoded.
     */
    public static Event typeWebUrl(String url, int ms) {
        return ofType(EventType.WEB_URL)
                .put("url", url)
                .put("time_spent_mills", ms);
    }

    /**
     * serialize produces JSON of the form {"app_name": package, "log": params}.
     */
    public static Map<String, Object> wrapLog(Map log) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", Gandalf.getApplication().getPackageName());
        map.put("log", log);
        return map;
    }

    /**
     * Returns null when no factory was attached with withFactory.
     */
    @Override
    public RequestBody body() {
        return factory == null ? null : factory.createBody(this);
    }

    /**
     * A null map counts as success. The merge stops at the first key already present, reports a
     * framework exception and returns false. Keys copied before that point stay, and HashMap order
     * decides which ones those are.
     */
    public boolean combine(Map<String, Object> params) {
        if (params == null) {
            return true;
        }

        for (String key : params.keySet()) {
            if (this.params.containsKey(key)) {
                FrameworkTracker.exception(FrameworkApp.TRACKER, "duplicated key for log + ["+ key +"]");
                return false;
            }

            this.params.put(key, params.get(key));
        }
        return true;
    }

    public Event extraHeaders(Headers headers) {
        this.headers = headers;
        return this;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public Headers headers() {
        return headers;
    }

    /**
     * Any one of real-time, testing or PRIORITY_HIGH sends the event straight away instead of
     * storing it.
     */
    @Override
    public boolean immediate() {
        return isRealTime() || isTesting() || getPriority() == PRIORITY_HIGH;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public boolean isTesting() {
        return isTesting;
    }

    /**
     * Allowed only when the remotely supplied primary type set contains this event's type.
     */
    public boolean permitted() {
        return RemoteControl.primaryTypes().contains(type);
    }

    /**
     * Creates the map on demand for events built with a null map, for example ofParams(null).
     */
    public Event put(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Ignores null or empty maps. Unlike combine, it silently overwrites existing keys.
     */
    public Event putAll(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(map);
        }
        return this;
    }

    @Override
    public String serialize() {
        return GSON.toJson(wrapLog(params));
    }

    @Override
    public String serverUrl() {
        return serverUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Uses OR, so once an event is real-time, setRealTime(false) cannot clear it.
     */
    public Event setRealTime(boolean realTime) {
        this.isRealTime |= realTime;
        return this;
    }

    public Event setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    /**
     * Plain assignment, unlike setRealTime, so testing can be turned off again.
     */
    public Event setTesting(boolean testing) {
        isTesting = testing;
        return this;
    }

    @Override
    public String toString() {
        return "Event{" +
                "params=" + params +
                ", isRealTime=" + isRealTime +
                ", isTesting=" + isTesting +
                ", priority=" + priority +
                ", serverUrl='" + serverUrl + '\'' +
                ", type=" + type +
                '}';
    }

    public Event withFactory(RequestBodyFactory<Event> factory) {
        this.factory = factory;
        return this;
    }
}
