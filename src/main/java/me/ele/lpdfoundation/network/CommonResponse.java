/*
 * Gson-mapped envelope of a web response: a status code, a message read from either "message" or
 * "msg", a request id and a typed payload in data. Each accessor first offers its call to the
 * instrumentation hook under a fixed id and returns the hook's result when one is installed.
 */
package me.ele.lpdfoundation.network;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * web服务响应包装类
 */
public class CommonResponse<T> implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Package-private codes for callers in this package: 200 for success and 401 for an invalid
     * token.
     */
    static final int CODE_SUCCESS = 200;
    static final int ERROR_INVALID_TOKEN = 401;

    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("msg")
    private String msg;
    private String requestId;
    public T data;

    public int getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return code;
    }

    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // msg wins when non-empty; a null or empty msg falls back to message, e.g. msg "" and
        // message "ok" give "ok".
        return TextUtils.isEmpty(msg) ? this.message : msg;
    }

    public String getRequestId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return requestId;
    }

    public void setCode(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public void setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, message});
            return;
        }
        // Only message is written, so while msg is non-empty getMessage keeps returning msg after
        // this call.
        this.message = message;
    }

    public void setRequestId(String requestId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

}
