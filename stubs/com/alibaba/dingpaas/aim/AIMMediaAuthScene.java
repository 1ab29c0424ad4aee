// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMediaAuthScene {
    MAC_UNKNOWN(0),
    MAC_MSG(1);

    private final int value;

    AIMMediaAuthScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMediaAuthScene forValue(int value) {
        for (AIMMediaAuthScene v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
