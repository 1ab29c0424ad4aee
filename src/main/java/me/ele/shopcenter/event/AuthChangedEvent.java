package me.ele.shopcenter.event;

/**
 * The merchant authentication was submitted; the shop's status is to be reloaded.
 */
public class AuthChangedEvent {
}
