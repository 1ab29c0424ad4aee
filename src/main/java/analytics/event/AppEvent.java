/*
 * Builds an analytics event carrying identity, device and session fields, and flattens it into a
 * GenericPayload keyed by short codes. Values are collected by chained setters on AppEventBuilder,
 * and build() hands the builder to the constructor. The constructor runs BaseEvent's checks
 * through super(builder) before copying anything. buildParams writes this event's fields first,
 * then passes the payload to addBaseParams so the id and timestamp from BaseEvent are added to the
 * same object.
 */
package analytics.event;

import android.text.TextUtils;

import app.analytics.payload.GenericPayload;

public class AppEvent extends BaseEvent {

    /**
     * Fields the builder never set stay null here, and brightness stays 0; no field of this class
     * is checked for null.
     */
    protected AppEvent(AppEventBuilder<?> builder) {
        super(builder);
        trackingId = builder.trackingId;
        deviceId = builder.deviceId;
        fdId = builder.fdId;
        eventName = builder.eventName;
        platformVersion = builder.platformVersion;
        packageName = builder.packageName;
        sessionId = builder.sessionId;
        mobileSystem = builder.mobileSystem;
        networkType = builder.networkType;
        brightness = builder.brightness;
    }

    public GenericPayload buildParams() {
        GenericPayload payload = new GenericPayload();
        payload.putString("en", eventName);
        payload.putString("ti", trackingId);
        // Prefer the fdId when present, otherwise fall back to the device id
        if (!TextUtils.isEmpty(fdId)) {
            // Exactly one of "fdId" or "di" is written; TextUtils.isEmpty counts null and ""
            // alike, so either one sends "di".
            payload.putString("fdId", fdId);
        } else {
            payload.putString("di", deviceId);
        }
        payload.putString("pv", platformVersion);
        payload.putString("pn", packageName);
        payload.putString("si", sessionId);
        payload.putString("ms", mobileSystem);
        payload.putString("ect", networkType);
        // Brightness goes in as the int itself through putValue, while every other field here goes
        // through putString.
        payload.putValue("br", brightness);
        // addBaseParams adds "ei" and "ts" to this same payload and returns it, so the caller gets
        // one object holding both sets of keys.
        return addBaseParams(payload);
    }

    private final String trackingId;
    private final String deviceId;
    private final String fdId;
    private final String eventName;
    private final String platformVersion;
    private final String packageName;
    private final String sessionId;
    private final String mobileSystem;
    private final String networkType;
    private final int brightness;


    /**
     * DefaultBuilder's self() returns the builder itself, so each chained setter hands back the
     * same builder.
     */
    public static AppEventBuilder<?> newBuilder() {
        return new DefaultBuilder();
    }

    private static class DefaultBuilder extends AppEventBuilder<DefaultBuilder> {

        @Override
        protected DefaultBuilder self() {
            return this;
        }
    }

    /**
     * The recursive bound on T lets setters here and in BaseEvent.Builder return the concrete
     * subclass; each subclass must implement self() to return this.
     */
    public static abstract class AppEventBuilder<T extends AppEventBuilder<T>>
            extends BaseEvent.Builder<T> {

        private String trackingId;
        private String deviceId;
        private String fdId;
        private String eventName;
        private String platformVersion;
        private String packageName;
        private String sessionId;
        private String mobileSystem;
        private String networkType;
        private int brightness;


        public AppEventBuilder() {
            brightness = 0;
        }

        public T setBrightness(int brightness) {
            this.brightness = brightness;
            return self();
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return self();
        }

        public T setNetworkType(String networkType) {
            this.networkType = networkType;
            return self();
        }

        /**
         * Each call makes a new AppEvent from the builder's current values; events built from one
         * builder share the builder's params list, since BaseEvent stores that list without
         * copying it.
         */
        public AppEvent build() {
            return new AppEvent(this);
        }

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return self();
        }

        public T setFdId(String fdId) {
            this.fdId = fdId;
            return self();
        }

        public T setMobileSystem(String mobileSystem) {
            this.mobileSystem = mobileSystem;
            return self();
        }

        public T setPackageName(String packageName) {
            this.packageName = packageName;
            return self();
        }

        public T setPlatformVersion(String platformVersion) {
            this.platformVersion = platformVersion;
            return self();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return self();
        }

        public T setTrackingId(String trackingId) {
            this.trackingId = trackingId;
            return self();
        }
    }
}
