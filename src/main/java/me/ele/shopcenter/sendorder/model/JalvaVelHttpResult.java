/*
 * Wraps a typed response together with a result type, an error code and an error message. Each
 * accessor follows the dispatch pattern: when InstrumentAPI.support accepts the method's key,
 * surgeon$dispatch handles the call and its result is returned; otherwise the private field is
 * read or written. The class does not tie the fields together, so callers must keep resultType and
 * the error fields consistent themselves.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class JalvaVelHttpResult<R> implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Named values for resultType; setResultType accepts any int, not just these two.
     */
    public static final int FAILURE = 1;
    public static final int SUCCESS = 0;

    /**
     * Starts at 0, which equals SUCCESS, so a new result reports success until
     * setResultType(FAILURE) is called.
     */
    private int resultType = 0;
    /**
     * Defaults to 0 and does not change when resultType becomes FAILURE.
     */
    private int errorCode;
    private String errorMessage;
    private R response;

    public int getErrorCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return this.errorCode;
    }

    public String getErrorMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.errorMessage;
    }

    public R getResponse() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            // An unchecked cast to R, so a type mismatch surfaces only where the caller uses the
            // value.
            return (R) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.response;
    }

    public int getResultType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Integer) surgeon.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return this.resultType;
    }

    public void setErrorCode(int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode)});
            return;
        }
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, errorMessage});
            return;
        }
        this.errorMessage = errorMessage;
    }

    public void setResponse(R response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, response});
            return;
        }
        this.response = response;
    }

    public void setResultType(int resultType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(resultType)});
            return;
        }
        this.resultType = resultType;
    }
}
