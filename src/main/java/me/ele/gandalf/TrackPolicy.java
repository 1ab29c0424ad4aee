package me.ele.gandalf;

/**
 * When logs are sent: collected and sent in batches, or each one at once.
 */
public enum TrackPolicy {
    BATCHED,
    REALTIME
}
