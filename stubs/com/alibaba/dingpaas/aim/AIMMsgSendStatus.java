// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgSendStatus {
    SEND_STATUS_SENT_SUCCESS(0),
    SEND_STATUS_SENDING(1),
    SEND_STATUS_SEND_FAIL(2);

    private final int value;

    AIMMsgSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgSendStatus forValue(int value) {
        for (AIMMsgSendStatus v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
