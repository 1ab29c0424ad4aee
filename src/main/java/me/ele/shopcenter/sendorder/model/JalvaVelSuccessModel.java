/*
 * Holds a key, a key_name and a value as public strings, so callers can reach them either directly
 * or through the accessors. Only the accessors go through the InstrumentAPI.support check and the
 * possible surgeon$dispatch; direct field reads and writes bypass it.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelSuccessModel {
    private static transient ISurgeon $surgeonFlag;

    public String key;
    public String key_name;
    public String value;

    public String getKey() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // When the key is supported, the field is not read at all and the dispatched Object is
            // cast to String as the result.
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.key;
    }

    public String getKey_name() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.key_name;
    }

    public String getValue() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.value;
    }

    public void setKey(String key) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, key});
            return;
        }
        // Reached only when the support check fails; null is stored without any check.
        this.key = key;
    }

    public void setKey_name(String key_name) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, key_name});
            return;
        }
        this.key_name = key_name;
    }

    public void setValue(String value) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, value});
            return;
        }
        this.value = value;
    }
}
