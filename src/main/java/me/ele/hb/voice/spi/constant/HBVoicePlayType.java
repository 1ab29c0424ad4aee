package me.ele.hb.voice.spi.constant;

/**
 * How a play request is rendered; HBBasePlayParams subclasses report one of these through
 * playType().
 */
public enum HBVoicePlayType {

    // 播放本地音频文件
    FILE,
    // 播放合成的音频
    SYNTHESIZE,
    // 识别后通过 TTS 回复
    RECOGNIZE_WITH_TTS,
    // 识别后通过本地音频文件回复
    RECOGNIZE_WITH_FILE;
}
