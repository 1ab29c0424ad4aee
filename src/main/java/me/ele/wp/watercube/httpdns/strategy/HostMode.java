/*
 * Serializable pairing of a host with a mode value, whose fields Gson maps to the JSON keys host
 * and mode.
 */
package me.ele.wp.watercube.httpdns.strategy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HostMode implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Named values for mode; setMode accepts any int without checking it against them.
     */
    public static int MODE_FREE = 0;
    public static int MODE_PRO = 1;

    @SerializedName("host")
    private String host;
    @SerializedName("mode")
    private int mode;

    public String getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
