/*
 * Tracks timing state for one URL together with a configured interval. recordStart sets the
 * in-flight flag and stamps the start time, and recordEnd clears the flag and stamps the end time.
 * Both stamps come from SystemClock.elapsedRealtime, which is monotonic and does not move when the
 * wall clock changes. Only the flag's getter and setter share the object's lock.
 */
package me.ele.android.network.gateway.cache;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrequencyRequest implements Serializable {
    private String url;
    private long startElapsedTime;
    private long finalElapsedTime;
    private boolean beingRequest;

    /**
     * Gson maps the JSON key val to this field. The value counts seconds, so val 5 gives 5000 from
     * getIgnoredValMillisecond.
     */
    @SerializedName("val")
    private int ignoredInterval;

    public FrequencyRequest(String url, int ignoredInterval) {
        this.url = url;
        this.ignoredInterval = ignoredInterval;
    }

    /**
     * Meant to follow recordStart. finalElapsedTime minus startElapsedTime is the request duration
     * in milliseconds.
     */
    public void recordEnd() {
        beingRequest = false;
        finalElapsedTime = SystemClock.elapsedRealtime();
    }

    public void recordStart() {
        beingRequest = true;
        startElapsedTime = SystemClock.elapsedRealtime();
    }

    public long getFinalElapsedTime() {
        return finalElapsedTime;
    }

    public int getIgnoredInterval() {
        return ignoredInterval;
    }

    public int getIgnoredValMillisecond() {
        // The multiplication is done in int, so values above 2147483 seconds overflow.
        return ignoredInterval * 1000;
    }

    public long getStartElapsedTime() {
        return startElapsedTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Synchronized on this, the same lock setBeingRequest takes.
     */
    public synchronized boolean isBeingRequest() {
        return beingRequest;
    }

    public synchronized void setBeingRequest(boolean beingRequest) {
        this.beingRequest = beingRequest;
    }

    public void setFinalElapsedTime(long finalElapsedTime) {
        this.finalElapsedTime = finalElapsedTime;
    }

    public void setIgnoredInterval(int ignoredInterval) {
        this.ignoredInterval = ignoredInterval;
    }

    public void setStartElapsedTime(long startElapsedTime) {
        this.startElapsedTime = startElapsedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FrequencyRequest{" +
                "url='" + url + '\'' +
                ", ignoredInterval=" + ignoredInterval +
                ", startElapsedTime=" + startElapsedTime +
                ", finalElapsedTime=" + finalElapsedTime +
                ", beingRequest=" + beingRequest +
                '}';
    }
}
