/*
 * Holds a parsed server response: an error code, a message and a generic data payload, plus string
 * constants for server codes, client request states and request failure categories. Gson fills
 * code from "err_code", message from "message" and msg from "msg"; the constructors instead set
 * code and msg directly. getMessage merges the two message fields into one result.
 */
package me.ele.talariskernel.network;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * HTTP 响应及错误码定义
 */
public class HttpResponse<T> implements Serializable {

    private static transient ISurgeon $surgeonFlag;

    //成功
    public static final String CODE_SUCCESS = "200";
    //Token失效
    public static final String TOKEN_INVALID = "ERR_WEBAPI_1000001";
    //登录错误次数超限
    public static final String CODE_LOGIN_CAPTCHA = "LOGIN_ERROR_COUNT_OUT";
    //密码登录错误次数超限
    public static final String LOGIN_ERROR_BEYOND_COUNT_WITH_PASS = "LOGIN_ERROR_BEYOND_COUNT_WITH_PASS";

    //取单错误码
    public static final String FAST_ERROR_NOT_IN_GROUP = "FETCH_ORDER_ERROR_BY_MYSELF_100";
    public static final String FAST_ERROR_FETCHED_BY_OTHERS = "FETCH_ORDER_ERROR_BY_MYSELF_101";
    public static final String FAST_ERROR_INVALID_BAR_CODE = "FETCH_ORDER_ERROR_BY_MYSELF_102";
    public static final String FAST_ERROR_MARKED_EXCEPTION = "FETCH_ORDER_ERROR_BY_MYSELF_103";
    public static final String FAST_ERROR_ORDER_BE_OVERDUE = "FETCH_ORDER_ERROR_BY_MYSELF_104";
    public static final String FAST_ERROR_REPEAT_FETCH = "FETCH_ORDER_ERROR_BY_MYSELF_105";

    //网络请求的状态码(客户端定义）
    public static final String HTTP_OK_COED = "0";  //网络请求正常
    public static final String HTTP_ERROR_COED = "-1";//HTTP错误
    public static final String NET_ERROR_COED = "-2"; //网络异常

    //http请求异常分类（客户端定义）
    public static final String HTTP_HAVE_NOT_NETWORK = "0x1";//没有网络
    public static final String HTTP_REQUEST_TIMEOUT = "0x2"; //请求超时
    public static final String HTTP_RESPONSE_TIMEOUT = "0x3"; //响应超时
    public static final String HTTP_SERVER_UNVAILABLE = "0x4";//服务不可达
    public static final String HTTP_SYSTEM_EXCEPTION = "0x5";//系统异常

    /**
     * Compared against the constants as strings, so server success is "200" here while a
     * client-side request OK is the separate code "0".
     */
    @SerializedName("err_code")
    public String code;

    @SerializedName(value = "message")
    private String message;

    private String msg;

    public T data;

    /**
     * Stores the text in msg, not message, so getMessage returns it whenever it is non-empty.
     */
    public HttpResponse(String code, String message) {
        this.code = code;
        this.msg = message;
    }

    public HttpResponse(String code, String message, T data) {
        this.code = code;
        this.msg = message;
        this.data = data;
    }

    public HttpResponse() {
    }

    public String getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return code;
    }

    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // msg wins when non-empty, and TextUtils.isEmpty treats null and "" alike:
        // {"err_code":"200","message":"ok"} with no msg key yields "ok", while a msg of "bad"
        // yields "bad" whatever message holds.
        return TextUtils.isEmpty(msg) ? message : msg;
    }

}
