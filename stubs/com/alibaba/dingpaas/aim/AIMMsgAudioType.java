// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMMsgAudioType {
    AUDIO_TYPE_UNKNOWN(-1),
    AUDIO_TYPE_OPUS(0),
    AUDIO_TYPE_AMR(1);

    private final int value;

    AIMMsgAudioType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMMsgAudioType forValue(int value) {
        for (AIMMsgAudioType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
