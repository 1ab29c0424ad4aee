/*
 * Gson-mapped heartbeat cycle and send flag.
 */
package me.ele.aiot.kernel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BtSelfModel implements Serializable {
    @SerializedName("heartbeatCycle")

    private int heartbeatCycle;
    /**
     * Gson builds this class through its no-argument constructor, so the initializer runs and send
     * stays true when the key is missing, while heartbeatCycle stays 0.
     */
    @SerializedName("send")

    private boolean send = true;

    public int getHeartbeatCycle() {
        return heartbeatCycle;
    }

    public boolean isSend() {
        return send;
    }

    public void setHeartbeatCycle(int heartbeatCycle) {
        this.heartbeatCycle = heartbeatCycle;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}
