/*
 * Holds one result record of five public fields (source, key, key_name, value, errorCode), with a
 * getter and setter for each. Each accessor first reads the static hook $surgeonFlag and asks
 * InstrumentAPI.support whether that hook handles the accessor's string id. If it does, the call
 * goes to surgeon$dispatch with the receiver and any argument, and the plain field access is
 * skipped. Because the fields are public, other code can also read or write them directly, which
 * bypasses the hook altogether.
 */
package me.ele.shopcenter.sendorder.model.meituan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelResultModel {
    /**
     * Static and transient, so every instance shares it and Java serialization leaves it out; each
     * accessor copies it into a local before testing it, so the support check and the dispatch use
     * the same reference.
     */
    private static transient ISurgeon $surgeonFlag;
    public String source;
    public String key;
    /**
     * Primitive int, so it reads 0 until set.
     */
    public int errorCode;
    public String key_name;
    public String value;

    /**
     * The hook's result is cast to Integer and unboxed, so it must be a non-null Integer or the
     * call throws NullPointerException.
     */
    public int getErrorCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.errorCode;
    }

    public String getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.key;
    }

    public String getKey_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.key_name;
    }

    public String getSource() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.source;
    }

    public String getValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.value;
    }

    /**
     * Getter and setter ids pair up, 9 and 10 here just as 1 and 2 for source; each id must stay
     * unique within the class so that dispatch reaches the intended method.
     */
    public void setErrorCode(int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, errorCode});
            return;
        }
        this.errorCode = errorCode;
    }

    public void setKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    public void setKey_name(String key_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, key_name});
            return;
        }
        this.key_name = key_name;
    }

    public void setSource(String source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, source});
            return;
        }
        this.source = source;
    }

    public void setValue(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, value});
            return;
        }
        this.value = value;
    }
}
