// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSMediaHostType {
    MEDIA_HOST_TYPE_AUTH(0),
    MEDIA_HOST_TYPE_NOAUTH(1);

    private final int value;

    DPSMediaHostType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSMediaHostType forValue(int value) {
        for (DPSMediaHostType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
