// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSEnvType {
    ENV_TYPE_ONLINE(0),
    ENV_TYPE_PRE_RELEASE(1),
    ENV_TYPE_DAILY(2);

    private final int value;

    DPSEnvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSEnvType forValue(int value) {
        for (DPSEnvType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
