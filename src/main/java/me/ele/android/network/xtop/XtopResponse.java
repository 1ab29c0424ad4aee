/*
 * Generic, serializable holder for an API reply: a request id, a return code, a typed result and
 * an error. It also holds raw bytes, HTTP header fields and an HTTP status, which the converter
 * fills when the body cannot be parsed. Each field has a plain getter and setter. Success is
 * judged only by whether an error is present. The nested ResponseError has setters but no getters,
 * so its contents are visible through toString.
 */
package me.ele.android.network.xtop;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class XtopResponse<T> implements Serializable {

    /**
     * 请求ID
     */
    private String id;
    /**
     * 返回码
     */
    private int code;
    /**
     * API返回结果
     */
    private T result;

    private ResponseError error;

    /**
     * On a parse failure the converter stores the exception message here, not the body.
     */
    private byte[] bytes;

    private Map<String, List<String>> headerFields;

    private int httpCode;

    public byte[] getBytes() {
        return bytes;
    }

    public int getCode() {
        return code;
    }

    public ResponseError getError() {
        return error;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getId() {
        return id;
    }

    public T getResult() {
        return result;
    }

    /**
     * Based only on error. code and httpCode are not consulted, so a reply with code 500 and no
     * error counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * bytes are left out of the string form.
     */
    @Override
    public String toString() {
        return "XtopResponse{" +
                "id='" + id + '\'' +
                ", code=" + code +
                ", result=" + result +
                ", error=" + error +
                ", headerFields=" + headerFields +
                ", httpCode=" + httpCode +
                '}';
    }

    /**
     * Only name, message and gracefulMsg have setters. meta has none, so shown code never fills
     * it.
     */
    public static class ResponseError {
        private String name;
        private String message;
        private String gracefulMsg;
        private Map<String, String> meta;

        public void setGracefulMsg(String gracefulMsg) {
            this.gracefulMsg = gracefulMsg;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "name='" + name + '\'' +
                    ", message='" + message + '\'' +
                    ", gracefulMsg='" + gracefulMsg + '\'' +
                    ", meta=" + meta +
                    '}';
        }
    }

}
