package me.ele.shopcenter.event;

/**
 * Posted on the event bus for the notice screen.
 */
public class NoticeEvent {
}
