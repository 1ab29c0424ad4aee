/*
 * Base for play requests: holds the tag, volume ratio, priority type and play-in-call flag, while
 * subclasses name their kind of playback through playType.
 */
package me.ele.hb.voice.spi.model;

import android.annotation.SuppressLint;

import androidx.annotation.FloatRange;

import java.io.Serializable;

import me.ele.hb.voice.spi.constant.HBVoicePlayType;

@Deprecated
public abstract class HBBasePlayParams implements Serializable {

    protected String tag;

    /**
     * Defaults to -1; setVolumeRatio stores any float without a range check.
     */
    @FloatRange
    protected float volumeRatio = -1;

    protected int priorityType = 0;

    // 通话中是否能正常播报
    protected boolean isEnablePlayInCall = false;

    protected HBVoicePlayType playType;

    @SuppressLint("Range")
    public HBBasePlayParams() {
    }

    /**
     * Abstract, so every concrete subclass must report which HBVoicePlayType it stands for.
     */
    public abstract HBVoicePlayType playType();

    public int getPriorityType() {
        return priorityType;
    }

    public String getTag() {
        return tag;
    }

    public float getVolumeRatio() {
        return volumeRatio;
    }


    public boolean isEnablePlayInCall() {
        return isEnablePlayInCall;
    }

    public void setEnablePlayInCall(boolean enablePlayInCall) {
        isEnablePlayInCall = enablePlayInCall;
    }

    public void setPriorityType(int priority) {
        this.priorityType = priority;
    }

    public void setVolumeRatio(float volumeRatio) {
        this.volumeRatio = volumeRatio;
    }
}
