// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSConnectionType {
    CONNECTION_TYPE_BIFROST(0),
    CONNECTION_TYPE_ACCS(1),
    CONNECTION_TYPE_DINGTALK_FILE(2);

    private final int value;

    DPSConnectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSConnectionType forValue(int value) {
        for (DPSConnectionType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
