/*
 * A network error that adds a numeric code, a name, a metaCode, a request id and a detail message
 * to NetworkException's message and error type. The static bizException factories build each
 * instance by chaining setters that return this. requestId and detailMessage stay public, so
 * callers can set them after creation. getObject copies the fields into a map the caller passes
 * in. format renders that map as pretty-printed JSON through fastjson, and toString prints it from
 * a HashMap.
 */
package me.ele.android.network.gateway.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.ele.android.network.exception.ErrorType;
import me.ele.android.network.exception.NetworkException;

public class BizException extends NetworkException {
    private String metaCode;
    private String name;
    private String requestId;
    private String detailMessage;

    public BizException(String message, ErrorType errorType) {
        super(message, errorType);
    }

    private BizException(String name, String message, ErrorType errorType) {
        super(message, errorType);
        this.name = name;
    }

    /**
     * metaCode defaults to the decimal text of code, so code 4001 gives metaCode "4001".
     */
    public static BizException bizException(int code, String name, String message) {
        return bizException(code, name, message, String.valueOf(code));
    }

    /**
     * The error type is fixed to BUSINESS_ERROR here. The five-argument form lets the caller
     * choose another.
     */
    public static BizException bizException(int code, String name, String message, String metaCode) {
        return new BizException(message, ErrorType.BUSINESS_ERROR)
                .code(code).name(name).metaCode(metaCode);
    }

    public static BizException bizException(int code, String name, String message,
                                            String metaCode, ErrorType errorType) {
        return new BizException(message, errorType).code(code).name(name).metaCode(metaCode);
    }

    public static BizException bizException(int code, String name, String message,
                                            String metaCode, ErrorType errorType, String detailMessage) {
        return new BizException(message, errorType).code(code).name(name).metaCode(metaCode).detailMessage(detailMessage);
    }

    public BizException requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    private BizException metaCode(String metaCode) {
        this.metaCode = metaCode;
        return this;
    }

    private BizException name(String name) {
        this.name = name;
        return this;
    }

    public BizException detailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
        return this;
    }


    @Override
    public BizException code(int code) {
        this.code = code;
        return this;
    }

    public String format() {
        // The true argument asks fastjson for pretty-printed output.
        return JSON.toJSONString(getObject(new JSONObject()), true);
    }

    /**
     * Puts six entries into the given map, replacing any existing entries with these keys. It
     * returns that same map, so both JSONObject and HashMap callers can use it.
     */
    public Map<String, Object> getObject(Map<String, Object> object) {
        object.put("code", code);
        object.put("name", name);
        object.put("message", getMessage());
        object.put("metaCode", metaCode);
        object.put("requestId", requestId);
        object.put("errorType", getErrorType());
        return object;
    }

    @Override
    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getMetaCode() {
        return metaCode;
    }

    public String getName() {
        return name;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return getObject(new HashMap<String, Object>()).toString();
    }
}
