/*
 * Holds the reply to a data-collection report: an int code, a message and a request id, with no
 * payload. Each accessor and toString first checks the class's static ISurgeon hook with
 * InstrumentAPI.support under its own string key. If the key is supported, the method returns
 * whatever surgeon$dispatch yields instead of touching the field.
 */
package me.ele.aiot.kernel.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * @description: 数据收集上报接口返回值的实体类
 */
public class ReportDataCollectionResponseBean implements Serializable {

    /**
     * One hook for the whole class, read again on each call; getter and setter pairs take keys 1
     * to 6 in accessor order, and toString takes 7.
     */
    private static transient ISurgeon $surgeonFlag;
    private int code;
    private String msg;
    private String requestId;

    public int getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The hook result is cast to Integer and unboxed, so a null from the hook throws
            // NullPointerException.
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return this.code;
    }

    public void setCode(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // code is boxed with Integer.valueOf because the argument array holds only references.
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code)});
        } else {
            this.code = code;
        }
    }

    public String getMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.msg;
    }

    public void setMsg(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

    public String getRequestId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Example: code 200, msg "ok" and requestId unset gives
        // ReportDataCollectionResponseBean{code=200, msg='ok', requestId='null'}.
        return "ReportDataCollectionResponseBean{code=" + this.code + ", msg='" + this.msg + '\'' + ", requestId='" + this.requestId + '\'' + '}';
    }
}
