/*
 * Serializable envelope for an xTop call holding a request id, a code, a typed result, an optional
 * Error and an HTTP status. Success depends only on whether error is null, not on code or
 * httpCode. The nested Error carries an internal name and message, an optional user-facing message
 * and a string map of extras. getErrorMsg exposes only that user-facing message.
 */
package me.ele.hb.framework.network.xtop;

import java.io.Serializable;
import java.util.Map;

public class XTopResponse<T> implements Serializable {
    /**
     * the requestId
     */
    private String requestId;
    /**
     * the response code
     */
    private int code;

    /**
     * the result
     */
    private T result;

    /**
     * the error
     */
    private Error error;

    /**
     * Http错误码
     */
    private int httpCode;

    /**
     * Returns the empty string when there is no error, but returns null when an error exists
     * without a gracefulMsg.
     */
    public String getErrorMsg() {

        if (error != null) {
            return error.getGracefulMsg();
        }
        return "";
    }

    public int getCode() {
        return code;
    }

    public Error getError() {
        return error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public T getResult() {
        return result;
    }

    /**
     * A set error means failure even if code looks successful, and a null error counts as success
     * whatever code or httpCode hold.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints requestId under the key id, and prints error through Error.toString.
        return "XtopResponse{" +
                "id='" + requestId + '\'' +
                ", code=" + code +
                ", result=" + result +
                ", error=" + error +
                ", httpCode=" + httpCode +
                '}';
    }

    /**
     * Every field is optional, so a newly constructed Error has all fields null.
     */
    public static class Error implements Serializable {
        /** 系统内部的errorName */
        private String name;
        /** 系统内部的错误消息 */
        private String message;
        /** 给用户看的错误消息，可能没有 */
        private String gracefulMsg;
        /** 其他的附加信息 */
        private Map<String, String> meta;

        public String getGracefulMsg() {
            return gracefulMsg;
        }

        public String getMessage() {
            return message;
        }

        public Map<String, String> getMeta() {
            return meta;
        }

        public String getName() {
            return name;
        }

        public void setGracefulMsg(String gracefulMsg) {
            this.gracefulMsg = gracefulMsg;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMeta(Map<String, String> meta) {
            this.meta = meta;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints meta through the map's own toString, which gives null when meta is unset.
            return "Error{" +
                    "name='" + name + '\'' +
                    ", message='" + message + '\'' +
                    ", gracefulMsg='" + gracefulMsg + '\'' +
                    ", meta=" + meta +
                    '}';
        }
    }
}
