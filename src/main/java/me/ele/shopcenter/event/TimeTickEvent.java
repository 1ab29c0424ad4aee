package me.ele.shopcenter.event;

/**
 * A clock tick: countdowns on screen move on.
 */
public class TimeTickEvent {
}
