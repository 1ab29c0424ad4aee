/*
 * InterruptedException subtype for timeouts, so InterruptedException handlers also catch it; its
 * default message is "timeout".
 */
package me.ele.lpdfoundation.network.exception;

public class NetTimeoutException extends InterruptedException {

    public NetTimeoutException() {
        super("timeout");
    }

    public NetTimeoutException(String message) {
        super(message);
    }
}
