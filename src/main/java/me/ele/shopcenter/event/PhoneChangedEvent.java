package me.ele.shopcenter.event;

/**
 * The account's bound phone changed; the session has to sign in again.
 */
public class PhoneChangedEvent {
}
