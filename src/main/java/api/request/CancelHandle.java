/*
 * Wraps a started Call2 so callers can cancel that request without holding the call itself.
 */
package api.request;

import androidx.annotation.NonNull;

import net.eltaria.Call2;

/**
 * HBPlatform Network Cancel Handle
 */

public class CancelHandle {
    @NonNull
    private final Call2<?> request;

    public CancelHandle(@NonNull Call2<?> request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel();
    }
}
