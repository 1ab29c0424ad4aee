/*
 * Serializable holder for an access and refresh token pair. The fields are public, and the getters
 * return them unless the $surgeonFlag hook accepts the getter's id, in which case the dispatched
 * value is returned instead.
 */
package me.ele.im.base.user;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class EIMAuthToken implements Serializable  {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 9123091377152884176L;

    public String accessToken;
    public String refreshToken;

    /**
     * Stores both strings exactly as given, with no null or empty check.
     */
    public EIMAuthToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * Leaves both tokens null, so getAccessToken and getRefreshToken return null unless the hook
     * takes the call.
     */
    public EIMAuthToken(){}
    public String getAccessToken() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return accessToken;
    }
    public String getRefreshToken(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return refreshToken;
    }
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "EIMAuthToken{" +
                "accessToken=" + accessToken + "," +
                "refreshToken=" + refreshToken + "}";
    }
}
