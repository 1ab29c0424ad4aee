/*
 * Accumulates a response for a bridge call. Named strings, numbers and arrays are put into a
 * fastjson object, or the whole object is replaced, and toString renders the result. It also
 * carries the WVCallBackContext the response belongs to and two flags, finished and cancelled,
 * that callers set and read; the class never changes them on its own. Every method first offers
 * the call to the static surgeon hook under its own key.
 */
package me.ele.hb.hybird.plugin.mtop;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MtopResponseData {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean finished = false;
    private boolean cancelled = false;
    private String text;
    /**
     * Starts as an empty object, so toString yields {} when nothing has been put.
     */
    private JSONObject data = new JSONObject();
    private WVCallBackContext callback;

    /**
     * The callback is kept as given; getCallback returns this same reference.
     */
    public MtopResponseData(WVCallBackContext callback) {
        this.callback = callback;
    }

    /**
     * A null name or null value is skipped rather than stored, so no key ever maps to null. A
     * repeated name replaces the earlier value, and any exception from put is swallowed.
     */
    public void putArray(String name, JSONArray value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, name, value});
            return;
        }
        try {
            if (name != null && value != null) {
                this.data.put(name, value);
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Follows the same null-skipping and replace-on-duplicate rules as putArray.
     */
    public void putNumber(String name, Number value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name, value});
            return;
        }
        try {
            if (name != null && value != null) {
                this.data.put(name, value);
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Follows the same null-skipping and replace-on-duplicate rules as putArray.
     */
    public void putString(String name, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, name, value});
            return;
        }
        try {
            if (name != null && value != null) {
                this.data.put(name, value);
            }
        } catch (Exception e) {
            // ignored
        }

    }

    public WVCallBackContext getCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (WVCallBackContext) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.callback;
    }

    public boolean isCancelled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.cancelled;
    }

    public boolean isFinished() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.finished;
    }

    /**
     * A null argument is ignored and the current object is kept, so data is never null and
     * toString cannot fail on it. Replacing the object discards values put earlier, and later puts
     * write into the supplied object itself.
     */
    public void setData(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        if (data != null) {
            this.data = data;
        }

    }

    public void setCancelled(boolean cancelled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, cancelled});
            return;
        }
        this.cancelled = cancelled;
    }

    public void setFinished(boolean finished) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, finished});
            return;
        }
        this.finished = finished;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // A non-null text takes precedence over data. Otherwise data is serialized as JSON; for
        // example, after putString("ret","ok") and putNumber("code",0) the result is a JSON object
        // holding both keys.
        return this.text == null ? this.data.toString() : this.text;
    }
}
