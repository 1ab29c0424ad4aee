package me.ele.shopcenter.event;

/**
 * The server environment was switched.
 */
public class HostChangedEvent {
}
