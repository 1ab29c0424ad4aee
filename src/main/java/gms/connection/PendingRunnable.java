/*
 * Mutable holder for one Runnable, set and read directly through its public field.
 */
package gms.connection;

public final class PendingRunnable {
    public Runnable task;
}
