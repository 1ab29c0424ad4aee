/*
 * Wraps an array of key strings for serialization; toString, getKey and setKey are each handed to
 * the static $surgeonFlag handler under ids 3, 1 and 2 when InstrumentAPI.support accepts them.
 */
package me.ele.hb.jsbridge.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.Arrays;

public class WebUserInfoRequest implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String[] key;

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Arrays.toString prints null for an unset array, so keys {a, b} give
        // WebUserInfoRequest{key=[a, b]} and no array gives WebUserInfoRequest{key=null}.
        return "WebUserInfoRequest{" +
                "key=" + Arrays.toString(key) +
                '}';
    }

    public String[] getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String[]) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Returns the stored array itself, so changing its elements changes this request too.
        return key;
    }

    public void setKey(String[] key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }
}
