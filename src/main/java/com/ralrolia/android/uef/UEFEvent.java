/*
 * A mutable record of one UEF event: log fields (event id, page name, arg1, arg2, spm), a
 * free-form string properties map, timing values and a weakly held context. The uefId, uefBiz and
 * uefPhase setters also copy the value into properties under _uef_* keys. begin() and end() record
 * a wall-clock start and an elapsed duration. build() flattens the event into one map for logging,
 * overwriting reserved LogField keys in the properties with the event's own fields. Property
 * access and build() lock on the event instance.
 */
package com.ralrolia.android.uef;

import android.os.SystemClock;

import com.alibaba.analytics.core.model.LogField;

import analytics3.UefEventUtils;
import app.util2.StringUtils2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UEFEvent implements Serializable {
    
    /**
     * Set only by the constructor; the no-arg constructor leaves it null.
     */
    private String key;

    /**
     * beginTime is wall-clock milliseconds, duringTimeBegin is elapsedRealtime and is used only to
     * measure duration; zero means not yet set.
     */
    private long beginTime = 0;
    private long duringTimeBegin = 0;
    private long duration = 0;

    public String uefBiz;
    public String uefId;
    public String uefPhase;
    public String eventId;
    public String pageName;
    public String arg1;
    public String arg2;
    public String spm;
    /**
     * Public, but only the synchronized methods below take the event's lock while reading or
     * writing it.
     */
    public Map<String, String> properties = new HashMap<>(16);
    /**
     * Held weakly so a queued event does not keep its page alive.
     */
    private WeakReference<Object> mContextWeakReference;
    private String scene;
    private String bizId;
    /**
     * True by default; UEFManager.sendEventWithoutLog turns it off.
     */
    private boolean toLog = true;

    public static final String KEY_UEF_USER_ID = "user_id";
    public static final String KEY_UEF_CITY_ID = "city_id";
    public static final String KEY_UEF_DISTRICT_ID = "district_id";
    public static final String KEY_UEF_SESSION_ID = "_UEF_SESSION_ID_";
    public static final String KEY_UEF_APPKEY = "_UEF_APPKEY_";
    public static final String KEY_UEF_APPVERSION = "_UEF_APPVERSION_";
    public static final String KEY_UEF_DEFAULT_PAGENAME = "UEF";

    public UEFEvent(String key) {
        this.key = key;
    }

    public UEFEvent() {

    }

    public String getKey() {
        return key;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getUefId() {
        return uefId;
    }

    public String getUefBiz() {
        return uefBiz;
    }

    public String getUefPhase() {
        return uefPhase;
    }

    /**
     * A null uefId clears the field, but updateProperty ignores nulls, so the _uef_id property
     * keeps its previous value.
     */
    public void setUefId(String uefId) {
        this.uefId = uefId;
        updateProperty("_uef_id", uefId);
    }

    public void setUefBiz(String uefBiz) {
        this.uefBiz = uefBiz;
        updateProperty("_uef_biz", uefBiz);
    }

    public void setUefPhase(String uefPhase) {
        this.uefPhase = uefPhase;
        updateProperty("_uef_phase", uefPhase);
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getSpm() {
        return spm;
    }

    public void setArg1(String value) {
        arg1 = value;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg2(String value) {
        arg2 = value;
    }

    public String getArg2() {
        return arg2;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Each timestamp is set only once: repeated calls keep the first values, and a positive
     * beginTime set earlier through setBeginTime is kept.
     */
    void begin() {
        if (beginTime <= 0) {
            beginTime = System.currentTimeMillis();
        }

        if (duringTimeBegin <= 0) {
            duringTimeBegin = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Does nothing if the event never began. A positive duration, whether measured or set through
     * setDuration, is never recomputed.
     */
    void end() {
        if (beginTime <= 0) {
            return;
        }

        if (duration <= 0) {
            duration = SystemClock.elapsedRealtime() - duringTimeBegin;
        }
    }

    /**
     * Passing null clears any stored context.
     */
    public void setContext(Object context) {
        if (context == null) {
            this.mContextWeakReference = null;
        } else {
            this.mContextWeakReference = new WeakReference<>(context);
        }
    }

    public Object getContext() {
        return mContextWeakReference != null ? mContextWeakReference.get() : null;
    }

    public void setToLog(boolean value) {
        toLog = value;
    }

    public boolean getToLog() {
        return toLog;
    }

    /**
     * Copies only string pairs. It then sets spm to the "spm" value found by
     * UefEventUtils.getParam when that is non-empty, and otherwise to the raw "spm-cnt" entry. spm
     * is therefore overwritten, possibly with null, whenever a non-null map is passed.
     */
    public synchronized void updateProperties(Map<String, String> properties) {
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                Object k = entry.getKey();
                Object v = entry.getValue();
                // The instanceof checks also drop null keys and null values.
                if (k instanceof String && v instanceof String) {
                    updateProperty((String)k, (String)v);
                }
            }

            String spmC = properties.get("spm-cnt");
            String spmA = UefEventUtils.getParam("spm", properties);
            setSpm(StringUtils2.isNotEmpty(spmA)?spmA:spmC);

        }
    }

    /**
     * Blank keys and null values are ignored; empty-string values are stored.
     */
    public synchronized void updateProperty(String key, String value) {
        if (StringUtils2.isBlank(key) || value == null) {
            return;
        }
        properties.put(key, value);
    }

    /**
     * Returns a copy so callers can read it without holding the event's lock.
     */
    public synchronized Map<String, String> getProperties() {
        return new HashMap<>(properties);
    }

    /**
     * Removes reserved log field names so caller properties cannot override what
     * translateFieldsName writes.
     */
    private void dropAllIllegalFields(Map<String, String> map) {
        if (map == null) {
            return;
        }

        map.remove(LogField.PAGE.toString());
        map.remove(LogField.EVENTID.toString());
        map.remove(LogField.ARG1.toString());
        map.remove(LogField.ARG2.toString());
        map.remove(LogField.ARG3.toString());
        map.remove(LogField.ARGS.toString());
    }

    /**
     * Null fields stay absent. RECORD_TIMESTAMP and ARG3 are always written from beginTime, which
     * is "0" for an event that never began.
     */
    private void translateFieldsName(Map<String, String> map) {
        if (map == null) {
            return;
        }

        if (eventId != null) {
            map.put(LogField.EVENTID.toString(), "" + eventId);
        }

        if (pageName != null) {
            map.put(LogField.PAGE.toString(), pageName);
        }
        if (arg1 != null) {
            map.put(LogField.ARG1.toString(), arg1);
        }

        if (arg2 != null) {
            map.put(LogField.ARG2.toString(), arg2);
        }

        map.put(LogField.RECORD_TIMESTAMP.toString(), "" + beginTime);

        map.put(LogField.ARG3.toString(), "" + beginTime);

    }

    /**
     * Returns null when eventId is empty. Reserved keys are dropped before the fields are written
     * back, so the event's own fields always win over same-named properties.
     */
    public synchronized Map<String, String> build() {
        if (StringUtils2.isEmpty(eventId)) {
            return null;
        }

        final Map<String, String> buildMap = new HashMap<>(properties);
        buildMap.put(RAW_LABEL_CALLBACK, "1");
        dropAllIllegalFields(buildMap);
        translateFieldsName(buildMap);
        return buildMap;
    }

    private static final String RAW_LABEL_CALLBACK = "_uef_callback_label_";

}
