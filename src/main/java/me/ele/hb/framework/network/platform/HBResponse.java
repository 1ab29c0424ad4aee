/*
 * Serializable success wrapper holding a typed payload given at construction. The request id,
 * code, HTTP status and xTop status are set afterwards through setters, and the int codes stay 0
 * until set.
 */
package me.ele.hb.framework.network.platform;

import java.io.Serializable;

public class HBResponse<T> implements Serializable {
    private String requestId;

    private int code;
    private T data;
    /**
     * 非entity类实体错误码。
     */
    private int httpCode;
    private int xTopCode;

    /**
     * Only data is set here; requestId stays null and every code stays 0 until its setter runs.
     */
    public HBResponse(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getXTopCode() {
        return xTopCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setXTopCode(int xTopCode) {
        this.xTopCode = xTopCode;
    }
}
