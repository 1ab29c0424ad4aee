/*
 * Serializable error record for a failed request. It is built either from a NetworkException,
 * copying that exception's code and message, or from an explicit code and message, and both ways
 * also take an HTTP status. Raw data, the request id and the extra codes are filled in afterwards
 * through setters, and any int code left unset stays 0.
 */
package me.ele.hb.framework.network.platform;

import androidx.annotation.Nullable;

import java.io.Serializable;

import me.ele.android.network.exception.NetworkException;

public class HBErrorResponse implements Serializable {
    /**
     * Stays null until setRequestId is called, because neither constructor sets it.
     */
    @Nullable
    private String requestId;
    private String data;

    /**
     * 错误码
     */
    private int code;

    private String message;

    /**
     * 非entity类实体错误码。
     */
    private int httpCode;

    private int errorCode;

    private int xTopCode;

    private NetworkException exception;

    /**
     * Code and message are copied from the exception only here, so a later setException does not
     * update them.
     */
    public HBErrorResponse(NetworkException exception, int httpCode) {
        this.exception = exception;
        this.code = exception.getCode();
        this.message = exception.getMessage();
        this.httpCode = httpCode;
    }

    /**
     * Leaves exception null, so getException returns null for responses built this way.
     */
    public HBErrorResponse(int code, String message, int httpCode) {
        this.code = code;
        this.message = message;
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public NetworkException getException() {
        return exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(NetworkException exception) {
        this.exception = exception;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setXTopCode(int xTopCode) {
        this.xTopCode = xTopCode;
    }

    @Override
    public String toString() {
        // Lists every field except exception, so the exception never appears in this string.
        return "HBErrorResponse{" +
                "data='" + data + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", httpCode=" + httpCode +
                ", errorCode=" + errorCode +
                ", xTopCode=" + xTopCode +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
