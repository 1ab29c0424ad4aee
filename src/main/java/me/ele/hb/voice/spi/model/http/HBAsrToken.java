/*
 * Gson-mapped holder for one token string read from the JSON key "token", with a plain getter and
 * setter.
 */
package me.ele.hb.voice.spi.model.http;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HBAsrToken implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The annotation binds the JSON key to this field; when the key is absent, Gson leaves it
     * null.
     */
    @SerializedName(value = "token")
    private String token;

    public String getToken() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return token;
    }

    public void setToken(String token) {
        ISurgeon surgeon = $surgeonFlag;
        // If the hook supports the key, it takes the new value and the field is left unchanged.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, token});
            return;
        }
        this.token = token;
    }
}
