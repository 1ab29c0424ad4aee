// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

public enum DPSAuthTokenExpiredReason {
    TOKEN_EMPTY(0),
    TOKEN_EXPIRED(1);

    private final int value;

    DPSAuthTokenExpiredReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DPSAuthTokenExpiredReason forValue(int value) {
        for (DPSAuthTokenExpiredReason v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
