/*
 * Names the two kinds of speech synthesis request the synthesizer accepts.
 */
package me.ele.nui.voice.synthesize;

public enum HBSynthesizeType {
    /**
     * 普通合成
     */
    DEFAULT,
    /**
     * 唤醒句
     */
    WAKEUP
}
