/*
 * Inner business result carried inside an XTopResponse: a payload plus two numeric codes and two
 * message strings, all set through setters. Unlike HBCommonResponse, its codes start at 0 rather
 * than INVALID_CODE, so an unset code cannot be told apart from a returned 0.
 */
package me.ele.hb.framework.network.xtop;

import java.io.Serializable;

public class XTopResponseResult<T> implements Serializable {
    private int code;
    private int errno;
    private T data;
    private String errmsg;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
