/*
 * Builds a developer log event whose JSON has the package name as app_id and a dev_log map of
 * device, network, app and location facts plus the caller's type, user id and params. The facts
 * are gathered once, when of() is called, so the event reflects that moment. A process-wide
 * counter gives each event a sequence id, and the event asks for immediate sending only in the
 * testing environment.
 */
package me.ele.gandalf.extend.devubt;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.EnvManager;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.extend.SimpleEvent;

/**
 * Event for DevUbt
 */
public final class DevUbtEvent extends SimpleEvent {

    private static Gson GSON = new Gson();

    private static final AtomicInteger id = new AtomicInteger(0);

    private Map<String, Object> data = new HashMap<>();

    private DevUbtEvent(Map<String, Object> data) {
        this.data.put("app_id", Application.getPackageName());
        this.data.put("dev_log", data);
    }

    private static Map<String, Object> getDevLog(int type, long userId, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("uuid", UUID.randomUUID().toString());
        data.put("start_id", BaseValueProvider.startId());
        data.put("id", nextId());
        data.put("device_id", Device.getAppUUID());
        data.put("channel", BaseValueProvider.channel());
        data.put("timestamp_ms", System.currentTimeMillis());
        data.put("client_version", Application.getVersionName());
        data.put("client_os", Device.getOSVersion());
        data.put("brand", Device.getBrand());
        data.put("model", Device.getModel());
        data.put("rooted", Device.rooted());

        putIfNotZero(data, "longitude", BaseValueProvider.getLastLongitude());
        putIfNotZero(data, "latitude", BaseValueProvider.getLastLatitude());

        data.put("is_wifi", Util.isWifi());
        data.put("carrier_name", Util.carrierName());

        data.put("iso_country_code", Util.iosCountryCode());
        data.put("mobile_country_code", Util.mcc());
        data.put("mobile_net_code", Util.mnc());
        data.put("network_type", Device.getNetworkTypeAsString());

        data.put("is_in_background", Gandalf.isInBackground() ? 1 : 0);

        data.put("user_id", userId);
        data.put("type", type);
        data.put("params", params);

        return data;
    }

    /**
     * The compare-and-set loop keeps the counter consistent across threads; it returns the old
     * value and stores the next one modulo 10001, so ids run 0 to 10000 and after 10000 the stored
     * value goes back to 0.
     */
    private static int nextId() {
        int i;
        do {
            i = id.get();
        } while (!id.compareAndSet(i, (i + 1) % 10001));
        return i;
    }

    public static DevUbtEvent of(int type, long userId, Map<String, Object> params) {
        // Null params is rejected with a NullPointerException before any device data is gathered.
        Objects.requireNonNull(params, "params == null");
        return new DevUbtEvent(getDevLog(type, userId, params));
    }

    public static DevUbtEvent of(DevUbtType type, long userId, Map<String, Object> params) {
        Objects.requireNonNull(type, "type == null");
        return of(type.getType(), userId, params);
    }

    private static void putIfNotZero(Map<String, Object> data, String key, float value) {
        // Skips exactly zero, positive or negative; NaN compares unequal to 0 and is still stored.
        if (0 != value) {
            data.put(key, value);
        }
    }

    @Override
    public boolean immediate() {
        return EnvManager.isTesting();
    }

    @Override
    public String serialize() {
        // Uses one shared Gson instance over the map built in the constructor.
        return GSON.toJson(data);
    }
}
