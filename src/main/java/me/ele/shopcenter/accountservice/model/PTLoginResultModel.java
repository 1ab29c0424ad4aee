/*
 * Carries the result of a login: an access token, a refresh token and an auto-create flag. Each
 * getter first offers the call to the class's static hook and otherwise returns the field; the
 * class declares no setters or constructor.
 */
package me.ele.shopcenter.accountservice.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PTLoginResultModel {

    // Hot-patch hook; looked up by name by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    private String token;
    private String refreshToken;
    private boolean autoCreateResult;

    public String getRefreshToken() {
        ISurgeon flag = $surgeonFlag;
        if (InstrumentAPI.support(flag, "2")) {
            return (String) flag.surgeon$dispatch("2", new Object[]{this});
        }
        return refreshToken;
    }

    public String getToken() {
        ISurgeon flag = $surgeonFlag;
        if (InstrumentAPI.support(flag, "1")) {
            return (String) flag.surgeon$dispatch("1", new Object[]{this});
        }
        return token;
    }

    public boolean isAutoCreateResult() {
        ISurgeon flag = $surgeonFlag;
        if (InstrumentAPI.support(flag, "3")) {
            // Unboxing to boolean throws NullPointerException if the hook returns null.
            return (Boolean) flag.surgeon$dispatch("3", new Object[]{this});
        }
        return autoCreateResult;
    }
}
