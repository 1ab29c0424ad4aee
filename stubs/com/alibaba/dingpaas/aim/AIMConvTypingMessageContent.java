// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMConvTypingMessageContent {
    CONV_TYPING_MESSAGE_TYPE_UNKNOW(0),
    CONV_TYPING_MESSAGE_TYPE_TEXT(1),
    CONV_TYPING_MESSAGE_TYPE_AUDIO(2);

    private final int value;

    AIMConvTypingMessageContent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMConvTypingMessageContent forValue(int value) {
        for (AIMConvTypingMessageContent v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
