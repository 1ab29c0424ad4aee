/*
 * Describes one mtop call to the recommend-stream API as mutable settings: API name, version, the
 * NEED_ECODE and NEED_SESSION flags, an app id and a params object. Each accessor first asks
 * InstrumentAPI whether $surgeonFlag handles its string key. If it does, the call is forwarded
 * with this and any argument, and the field is left alone; otherwise the field is read or written
 * directly. Each getter uses an odd key, and its setter uses the next even key.
 */
package me.ele.shopcenter.settings.mtop.mocksse;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import upload.UploadSource;

public class MtopRelationrecommendElemeRecommendRecommendstreamRequest implements UploadSource {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Defaults are this API name, version "1.0", NEED_ECODE false and NEED_SESSION true; appId and
     * params stay null until set.
     */
    private String API_NAME = "mtop.relationrecommend.ElemeRecommend.recommendstream";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String appId = null;
    private Object params = null;

    public String getAPI_NAME() {
        // Key "1" belongs to this getter and "2" to setAPI_NAME, so a patch for one does not
        // affect the other.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.API_NAME;
    }

    public String getAppId() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.appId;
    }

    public Object getParams() {
        // The dispatched Object is returned uncast, so any type may come back.
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.params;
    }

    public String getVERSION() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        // The dispatched value is unboxed into a boolean, so a null return from the dispatcher
        // throws NullPointerException.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String apiName) {
        // A handled key "2" receives {this, apiName} and returns at once, so API_NAME keeps its
        // old value.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public void setAppId(String appId) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, appId});
            return;
        }
        this.appId = appId;
    }

    public void setNEED_ECODE(boolean needEcode) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            // needEcode is autoboxed to a Boolean so it fits in the Object[] passed to the
            // dispatcher.
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, needEcode});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, needSession});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public void setParams(Object params) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, params});
            return;
        }
        // The reference is stored as given, so later changes to the caller's object show through
        // getParams.
        this.params = params;
    }

    public void setVERSION(String version) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }
}
