/*
 * Carries six strings as one serializable result object: token, knightId, cityId, appType,
 * riderName and cityName, each with a getter and a setter. Each accessor reads the static
 * $surgeonFlag handler. When InstrumentAPI.support accepts its id, the accessor passes this and
 * any argument to surgeon$dispatch; otherwise it reads or writes the field directly. Ids pair
 * getter odd with setter next even in field order, from token 1/2 up to cityName 11/12, even
 * though the methods are sorted by name.
 */
package me.ele.hb.jsbridge.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class WebUserInfoResult implements Serializable {
    /**
     * One handler per class, shared by all instances and read fresh on every call, so a change to
     * it also affects objects already built.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * All six fields start null, and no accessor checks or converts a value, so any string, empty
     * or null, comes back exactly as stored.
     */
    private String token;

    private String knightId;

    private String cityId;

    private String appType;

    private String riderName;

    private String cityName;

    public String getAppType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            // A dispatch result that is not a String fails the cast with ClassCastException.
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return appType;
    }

    public String getCityId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return cityId;
    }

    public String getCityName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return cityName;
    }

    public String getKnightId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return knightId;
    }

    public String getRiderName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return riderName;
    }

    public String getToken() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return token;
    }

    public void setAppType(String appType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            // When dispatched, this method leaves appType as it was; the handler gets the new
            // value as the second array element.
            surgeon.surgeon$dispatch("8", new Object[]{this, appType});
        } else {
            this.appType = appType;
        }
    }

    public void setCityId(String cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, cityId});
        } else {
            this.cityId = cityId;
        }
    }

    public void setCityName(String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, cityName});
        } else {
            this.cityName = cityName;
        }
    }

    public void setKnightId(String knightId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, knightId});
        } else {
            this.knightId = knightId;
        }
    }

    public void setRiderName(String riderName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, riderName});
        } else {
            this.riderName = riderName;
        }
    }

    public void setToken(String token) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The same rule holds here: token changes only when id 2 is not handled.
            surgeon.surgeon$dispatch("2", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }
}
