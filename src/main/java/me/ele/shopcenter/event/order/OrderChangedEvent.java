package me.ele.shopcenter.event.order;

/**
 * An order changed (status, rider, fee); pages showing orders reload.
 */
public class OrderChangedEvent {
}
