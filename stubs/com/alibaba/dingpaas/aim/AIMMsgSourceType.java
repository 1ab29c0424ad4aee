// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgSourceType {
    SOURCE_TYPE_UNKNOWN(-1),
    SOURCE_TYPE_SEND(0),
    SOURCE_TYPE_RECV_ONLINE(1),
    SOURCE_TYPE_RECV_OFFLINE(2);

    private final int value;

    AIMMsgSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgSourceType forValue(int value) {
        for (AIMMsgSourceType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
