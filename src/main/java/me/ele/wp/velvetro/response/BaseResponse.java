/*
 * Generic holder for a log request's result: business code, message, HTTP status code, a name and
 * a payload of type T, all public fields set directly with no checks.
 */
package me.ele.wp.velvetro.response;

/**
 * 日志模块的请求返回封装类
 *
 */
public class BaseResponse<T> {
    /**
     *  日志业务错误码
     */
    public int code;

    /**
     * 日志错误信息
     */
    public String message;

    /**
     * HTTP 错误码
     */
    public int ResponseCode;

    /**
     * 返回数据
     */
    public T data;

    public String name;

    @Override
    public String toString() {
        // String concatenation prints any null field as null, and data uses its own toString.
        return "BaseResponse{" +
                "name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", code=" + code +
                ", ResponseCode=" + ResponseCode +
                '}';
    }
}
