package me.ele.shopcenter.event;

/**
 * The server refused the session token.
 */
public class SecurityCheckErrorEvent {
}
