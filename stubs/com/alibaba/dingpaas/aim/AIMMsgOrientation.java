// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgOrientation {
    IMAGE_ORIENTATION_UNKNOWN(-1),
    IMAGE_ORIENTATION_UP(0),
    IMAGE_ORIENTATION_DOWN(1),
    IMAGE_ORIENTATION_LEFT(2),
    IMAGE_ORIENTATION_RIGHT(3);

    private final int value;

    AIMMsgOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgOrientation forValue(int value) {
        for (AIMMsgOrientation v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
