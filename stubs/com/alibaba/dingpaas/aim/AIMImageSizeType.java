// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMImageSizeType {
    IST_THUMB(0),
    IST_ORIGIN(1);

    private final int value;

    AIMImageSizeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMImageSizeType forValue(int value) {
        for (AIMImageSizeType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
