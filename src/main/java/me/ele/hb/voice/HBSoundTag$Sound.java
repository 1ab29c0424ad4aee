/*
 * Serializable holder for one sound: a raw resource id, a description, an expiry time, a priority
 * and two track strings. The six constructors each set a different subset of these fields. A field
 * that is not passed keeps its default, so expireTime stays 0, startTrack and occrTrack stay null,
 * and priority stays 1.
 */
package me.ele.hb.voice;

import java.io.Serializable;

class HBSoundTag$Sound implements Serializable {

    public String desc;
    public int rawId;
    public long expireTime;
    /**
     * Four of the six constructors take no priority argument, and sounds built with them keep this
     * default of 1.
     */
    public int priority = 1;

    public String startTrack;
    public String occrTrack;

    public HBSoundTag$Sound(int rawId, String desc) {
        this.rawId = rawId;
        this.desc = desc;
    }

    public HBSoundTag$Sound(int rawId, String desc, String startTrack, String occrTrack) {
        this.rawId = rawId;
        this.desc = desc;
        this.startTrack = startTrack;
        this.occrTrack = occrTrack;
    }

    public HBSoundTag$Sound(int rawId, String desc, long expireTime) {
        this.rawId = rawId;
        this.desc = desc;
        this.expireTime = expireTime;
    }

    public HBSoundTag$Sound(int rawId, String desc, long expireTime, String startTrack, String occrTrack) {
        this.rawId = rawId;
        this.desc = desc;
        this.expireTime = expireTime;
        this.startTrack = startTrack;
        this.occrTrack = occrTrack;
    }

    public HBSoundTag$Sound(int rawId, String desc, long expireTime, int priority) {
        this.rawId = rawId;
        this.desc = desc;
        this.expireTime = expireTime;
        this.priority = priority;
    }

    public HBSoundTag$Sound(int rawId, String desc, long expireTime, String startTrack, String occrTrack, int priority) {
        this.rawId = rawId;
        this.desc = desc;
        this.expireTime = expireTime;
        this.startTrack = startTrack;
        this.occrTrack = occrTrack;
        this.priority = priority;
    }

}
