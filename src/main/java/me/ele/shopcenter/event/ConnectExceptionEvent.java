package me.ele.shopcenter.event;

/**
 * A request could not reach the server.
 */
public class ConnectExceptionEvent {
}
