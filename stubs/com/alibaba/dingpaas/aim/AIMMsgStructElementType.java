// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgStructElementType {
    ELEMENT_TYPE_UNKNOWN(-1),
    ELEMENT_TYPE_TEXT(0),
    ELEMENT_TYPE_UID(1),
    ELEMENT_TYPE_AT(2);

    private final int value;

    AIMMsgStructElementType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgStructElementType forValue(int value) {
        for (AIMMsgStructElementType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
