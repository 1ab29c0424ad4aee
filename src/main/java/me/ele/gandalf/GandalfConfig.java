/*
 * Holds fixed tracking defaults in one eagerly created instance: the traffic byte limits used by
 * Gandalf's trackers, a batch size of 100, a period of 30000 ms and the BATCHED policy.
 */
package me.ele.gandalf;

import java.util.concurrent.TimeUnit;

import me.ele.foundation.EnvManager;

@Deprecated
public final class GandalfConfig {
    public static final long DEFAULT_MAX_IMAGE_TRAFFIC = 10 * 1000 * 1000;
    public static final long DEFAULT_MAX_NETWORK_TRAFFIC = 2 * 1000 * 1000;
    public static final int DEFAULT_PACKAGE_SIZE = 100;
    /**
     * Thirty seconds expressed in milliseconds, unlike RemoteControl.period, which works in
     * seconds.
     */
    public static final long DEFAULT_PERIOD_MILLIS = 30000L;
    private final static GandalfConfig instance = new GandalfConfig();
    private OnConfigChangeListener onConfigChangeListener;
    private TrackPolicy trackPolicy = TrackPolicy.BATCHED;
    private int batchSize = DEFAULT_PACKAGE_SIZE;
    private long period = DEFAULT_PERIOD_MILLIS;

    private TrackPolicy getDefaultSyncPolicy() {
        return EnvManager.isProduction() ? TrackPolicy.BATCHED : TrackPolicy.REALTIME;
    }

    public static GandalfConfig getInstance() {
        return instance;
    }

    private GandalfConfig() {
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getPeriod() {
        return period;
    }

    public TrackPolicy getTrackPolicy() {
        // A null policy falls back to the environment: BATCHED in production, REALTIME otherwise.
        if (trackPolicy == null) {
            return getDefaultSyncPolicy();
        }
        return trackPolicy;
    }

    // Deprecated: has no effect
    public void setBatchSize(int batchSize) {
    }

    // Deprecated: has no effect
    public void setOnConfigChangeListener(OnConfigChangeListener listener) {
    }

    // Deprecated: has no effect
    public void setPeriod(long period, TimeUnit timeUnit) {
    }

    // Deprecated: has no effect
    public void setTrackPolicy(TrackPolicy trackPolicy) {
    }
}
