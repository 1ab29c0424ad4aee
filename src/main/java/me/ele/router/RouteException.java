/*
 * Checked exception for routing failures. Static wrap helpers build one from a message, a format
 * string with arguments, or a cause.
 */
package me.ele.router;

public class RouteException extends Exception {

    public static RouteException wrap(String msg) {
        return new RouteException(msg);
    }

    /**
     * A single-argument call such as wrap("50%") binds to wrap(String), so the message is not
     * passed through String.format.
     */
    public static RouteException wrap(String msg, Object... args) {
        return new RouteException(String.format(msg, args));
    }

    public static RouteException wrap(Throwable throwable) {
        return new RouteException(throwable);
    }

    public RouteException(String msg) {
        super(msg);
    }

    public RouteException(Throwable throwable) {
        super(throwable);
    }
}
