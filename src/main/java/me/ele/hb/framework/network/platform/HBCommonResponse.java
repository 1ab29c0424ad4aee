/*
 * Serializable response envelope with message text, typed data, a request id and two error codes,
 * both starting at INVALID_CODE.
 */
package me.ele.hb.framework.network.platform;

import java.io.Serializable;

public class HBCommonResponse<T> implements Serializable {

    /**
     * Integer.MIN_VALUE marks an error code that the response never set.
     */
    public static int INVALID_CODE = Integer.MIN_VALUE;

    public String msg;      // 错误消息

    public String errmsg;   // 错误消息

    public T data;          // 响应数据

    public int errno = INVALID_CODE;    // 错误码

    public int code = INVALID_CODE;       // 错误码

    public String requestId;    //请求ID

}
