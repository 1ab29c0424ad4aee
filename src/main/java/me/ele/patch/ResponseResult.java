/*
 * Holds a patch-check reply that Gson fills from the JSON keys data, code and msg; the values are
 * read back through plain accessors and printed by toString.
 */
package me.ele.patch;

import com.google.gson.annotations.SerializedName;

import me.ele.patch.model.PatchInfo;

public class ResponseResult {
    @SerializedName(value = "data")
    private PatchInfo data;
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "msg")
    private String msg;

    ResponseResult() {

    }

    public int code() {
        return code;
    }

    public PatchInfo data() {
        return data;
    }

    public String msg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
