/*
 * Base response that holds an integer code and a message, plus shared constants for the codes that
 * callers compare against. Subclasses such as ErrorResponse set both fields through the
 * two-argument constructor. The no-argument constructor leaves code at 0 and message null. After
 * construction, only the message can be changed.
 */
package me.ele.zb.common.api.model.response;

import java.io.Serializable;

public class HttpResponse implements Serializable {

    private static final long serialVersionUID = 2064550587236023388L;
    /**
     * These negative local codes (for example -1, -2, -3000, -8000) cannot collide with the
     * positive codes declared here, such as 200 or 2019.
     */
    public static final int HTTP_ERROR_COED = -1;
    public static final int NET_ERROR_COED = -2;
    public static final int SERVER_ERROR_CODE = -3;
    public static final int SERVER_OK_CODE37117 = 37117;
    public static final int SERVER_OK_CODE37119 = 37119;
    public static final int SERVER_ERROR_ORDER_AUTHORITY = 1000022; //发单权限错误

    public static final int HTTP_OK_COED = 200;
    public static final int HTTP_CONNECT_EXCEPTION = -8000;
    public static final int OPTIMUM_SEND_START_WORK_ERR = 2039;
    public static final int RESIDENT_AREA_OPTIMUM_SEND_START_WORK_ERR = 2041;

    public static final int NO_RIDER_PERMISSION = 2029;
    public static final int KNIGHT_NO_ELECTRONIC_PASS = 2022;
    public static final int KNIGHT_NO_AUTHORIZE = 2032;
    public static final int HTTP_HAVE_NOT_NETWORK = -3000;
    public static final int HTTP_REQUEST_TIMEOUT = -4000;

    public static final int HTTP__NETWORK_ERR_2019 = 2019;
    public static final int HTTP__NETWORK_ERR_2021 = 2021;
    public static final int HTTP__NETWORK_ERR_37114 = 37114;
    public static final int HTTP__NETWORK_ERR_37155 = 37115;


    /**
     * Protected so subclasses can read the fields directly, as ErrorResponse does when it logs an
     * error.
     */
    protected int code;
    protected String message;


    public HttpResponse() {
    }

    public HttpResponse(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
