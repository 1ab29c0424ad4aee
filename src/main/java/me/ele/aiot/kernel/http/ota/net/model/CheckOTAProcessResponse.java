package me.ele.aiot.kernel.http.ota.net.model;

/**
 * Answer to a progress report; code 200 means it was recorded.
 */
public class CheckOTAProcessResponse {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CheckOTAProcessResponse{code=" + code + '}';
    }
}
