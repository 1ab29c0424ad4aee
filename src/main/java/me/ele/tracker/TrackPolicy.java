package me.ele.tracker;

/**
 * The send policies as the tracker's users name them, each standing for the log library's own.
 */
public enum TrackPolicy {
    BATCHED(me.ele.gandalf.TrackPolicy.BATCHED),
    REALTIME(me.ele.gandalf.TrackPolicy.REALTIME);

    private final me.ele.gandalf.TrackPolicy realPolicy;

    TrackPolicy(me.ele.gandalf.TrackPolicy realPolicy) {
        this.realPolicy = realPolicy;
    }

    public me.ele.gandalf.TrackPolicy getRealPolicy() {
        return realPolicy;
    }
}
