package app.sdk.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import okhttp3.Request;

/**
 * Version info provider for {@link SdkPlugin}
 */

public interface VersionProvider {

    /**
     * Default provider for SDK
     */
    VersionProvider DEFAULT = new VersionProvider() {
        @Override
        public boolean needCurrent(@NonNull Request req) {
            // Opts out of every request, whatever its contents.
            return false;
        }

        @Override
        public String provideValue() {
            // Null matches the documented default for a provider with no value.
            return null;
        }

        // Received versions are discarded. The interface marks this callback as running on a
        // worker thread.
        @Override
        public void onVersion(@NonNull String version) {
        }
    };

    /**
     * Whether the current version is requested, false on default.
     *
     * @return true if current version requested
     */
    boolean needCurrent(@NonNull Request req);

    /**
     * Current value
     *
     * @return null on default
     */
    String provideValue();

    /**
     * Receive version value.
     */
    @WorkerThread
    void onVersion(@NonNull String version);
}
