/*
 * Carries an operation's outcome as an optional error of any type, where a null error means
 * success. Each accessor first offers the call to the static ISurgeon through InstrumentAPI under
 * its own string id, and otherwise falls back to the field.
 */
package me.ele.shopcenter.base.event;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ResultEvent<T> implements Serializable {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Written out with the event, so the object stored here must itself be serializable or
     * serialization fails with NotSerializableException.
     */
    private T mError;
    private static final long serialVersionUID = 8649053614779976674L;

    public T getError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            return this.mError;
        }
    }

    public boolean isSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The dispatched result is unboxed from Boolean, so a null result throws
            // NullPointerException instead of returning false.
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return this.mError == null;
        }
    }

    public ResultEvent() {
        this.mError = null;
    }

    public ResultEvent(T error) {
        this.mError = error;
    }

    public void setError(T error) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, error});
        } else {
            this.mError = error;
        }
    }
}
