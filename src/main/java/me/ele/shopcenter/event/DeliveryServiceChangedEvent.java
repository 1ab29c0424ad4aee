package me.ele.shopcenter.event;

/**
 * The shop's delivery service (product or service mode) changed.
 */
public class DeliveryServiceChangedEvent {
}
