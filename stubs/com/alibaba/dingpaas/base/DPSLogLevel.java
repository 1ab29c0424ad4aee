// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSLogLevel {
    DPS_LOG_LEVEL_DEBUG(0),
    DPS_LOG_LEVEL_INFO(1),
    DPS_LOG_LEVEL_WARNING(2),
    DPS_LOG_LEVEL_ERROR(3),
    DPS_LOG_LEVEL_FATAL(4);

    private final int value;

    DPSLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSLogLevel forValue(int value) {
        for (DPSLogLevel v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
