// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMConvTypingCommand {
    CONV_TYPING_COMMAND_TYPING(0),
    CONV_TYPING_COMMAND_CANCEL(1);

    private final int value;

    AIMConvTypingCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMConvTypingCommand forValue(int value) {
        for (AIMConvTypingCommand v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
