// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgContentType {
    CONTENT_TYPE_UNKNOW(-1),
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_IMAGE(2),
    CONTENT_TYPE_AUDIO(3),
    CONTENT_TYPE_VIDEO(4),
    CONTENT_TYPE_GEO(5),
    CONTENT_TYPE_STRUCT(6),
    CONTENT_TYPE_FILE(7),
    CONTENT_TYPE_AT(8),
    CONTENT_TYPE_CUSTOM(101),
    CONTENT_TYPE_LINK(102),
    CONTENT_TYPE_REPLY(103),
    CONTENT_TYPE_COMBINE_FORWARD(104);

    private final int value;

    AIMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgContentType forValue(int value) {
        for (AIMMsgContentType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
