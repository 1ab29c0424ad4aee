/*
 * Contract for key checks: whether a key is valid, and whether it is available.
 */
package app.callback2;

public interface AvailabilityCheck extends BaseCallback {
    boolean isValidKey(String key);

    boolean isAvailable(String key);
}
