// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSConnectionStatus {
    CS_UNCONNECTED(0),
    CS_CONNECTING(1),
    CS_CONNECTED(2),
    CS_AUTHING(3),
    CS_AUTHED(4);

    private final int value;

    DPSConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSConnectionStatus forValue(int value) {
        for (DPSConnectionStatus v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
