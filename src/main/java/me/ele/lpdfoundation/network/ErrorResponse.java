/*
 * Unchecked exception carrying a status and a message of its own. The message lives in a private
 * field rather than the Throwable detail message, so getMessage and toString read that field, and
 * getMessage supplies a fixed fallback text when it is empty.
 */
package me.ele.lpdfoundation.network;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.text.StringUtils2;

public class ErrorResponse extends RuntimeException{
    private static transient ISurgeon $surgeonFlag;
    private int status;
    /**
     * Separate from Throwable's detail message, which both constructors leave unset.
     */
    private String message;

    public ErrorResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public ErrorResponse(Throwable cause, int status, String messege) {
        // The cause is kept for getCause and stack traces; the message still comes only from the
        // field.
        super(cause);
        this.status = status;
        this.message = messege;
    }

    public int getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return status;
    }

    @Override
    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Null or empty messages give the fixed network-error text, so callers can show getMessage
        // directly.
        if (StringUtils2.isEmpty(message)) {
            return "网络异常请稍后重试";
        }
        return message;
    }

    public void setMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, message});
            return;
        }
        this.message = message;
    }

    public void setStatus(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, status});
            return;
        }
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Prints the raw field, so an empty message appears here as null or blank rather than the
        // fallback text.
        return "ErrorResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }

}
