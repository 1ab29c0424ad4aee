package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a pay call that failed on the server (a non-2xx answer).
 */
public class ErrorResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
