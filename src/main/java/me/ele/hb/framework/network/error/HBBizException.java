/*
 * Builds NetworkException objects for two failure kinds. serviceError covers a server reply: it is
 * tagged ErrorType.SERVICE and carries the response code, headers and body. netError covers a
 * transport failure: it is tagged ErrorType.NET and carries only a code. Each factory replaces a
 * null message with "null_msg", then chains the setters and returns what the last one hands back.
 * Each factory checks the static surgeon flag for its own id first.
 */
package me.ele.hb.framework.network.error;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.ResponseBody;
import me.ele.android.network.exception.ErrorType;
import me.ele.android.network.exception.NetworkException;

public class HBBizException extends NetworkException {
    private static transient ISurgeon $surgeonFlag;

    public HBBizException(Throwable e, ErrorType errorType) {
        super(e, errorType);
    }

    public static NetworkException serviceError(String errorMessage, int responseCode, Headers headers, ResponseBody responseBody) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NetworkException) surgeon.surgeon$dispatch("1", new Object[]{errorMessage, responseCode, headers, responseBody});
        }
        // The fixed text keeps the exception message non-null whatever the caller passes.
        if (errorMessage == null) {
            errorMessage = "null_msg";
        }
        NetworkException networkException = new HBBizException(errorMessage, ErrorType.SERVICE);
        // Each setter's return is used for the next call, so the result is whatever responseBody
        // returns, typed as the base NetworkException.
        return networkException.code(responseCode).headers(headers).responseBody(responseBody);
    }

    public HBBizException(String s, ErrorType errorType) {
        super(s, errorType);
    }

    public HBBizException(String s, ErrorType errorType, Throwable e) {
        super(s, errorType, e);
    }

    /**
     * Same as the four-argument form but records throwable as the cause.
     */
    public static NetworkException serviceError(String errorMessage, int responseCode, Headers headers, ResponseBody responseBody, Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (NetworkException) surgeon.surgeon$dispatch("2", new Object[]{errorMessage, responseCode, headers, responseBody, throwable});
        }
        if (errorMessage == null) {
            errorMessage = "null_msg";
        }
        NetworkException networkException = new HBBizException(errorMessage, ErrorType.SERVICE, throwable);
        return networkException.code(responseCode).headers(headers).responseBody(responseBody);
    }

    /**
     * Leaves headers and body unset; a null throwable is passed through as the cause.
     */
    public static NetworkException netError(String errorMessage, int errorCode, @Nullable Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (NetworkException) surgeon.surgeon$dispatch("3", new Object[]{errorMessage, errorCode, throwable});
        }
        if (errorMessage == null) {
            errorMessage = "null_msg";
        }
        NetworkException networkException = new HBBizException(errorMessage, ErrorType.NET, throwable);
        return networkException.code(errorCode);
    }

}
