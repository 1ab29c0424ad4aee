/*
 * Single globally reachable ErrorCallback slot, null until something assigns it.
 */
package app.errors;

public class ErrorHandlerHolder {
    public static ErrorCallback errorHandler;
}
