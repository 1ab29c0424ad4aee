package app.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * SDK plugin
 */

public abstract class SdkPlugin {

    /**
     * Name of SDK
     *
     * @return sdk name
     */
    @NonNull
    public abstract String name();

    /**
     * Version of SDK
     *
     * @return sdk version
     */
    @NonNull
    public abstract String version();

    /**
     * The Android context
     *
     * @return context
     */
    @NonNull
    public abstract Context context();

    /**
     * Version info provider
     *
     * @return the provider
     */
    @NonNull
    public abstract VersionProvider provider();

    /**
     * Method invoked by SDK when the plugin is registered
     *
     * @param context the init context
     */
    public abstract void init(@NonNull InitContext context);

    /**
     * @return false on default
     */
    public boolean acceptConfig() {
        // Subclasses override this to return true. The context() of whichever plugin reaches
        // SdkInitializer.init first decides the application every plugin receives.
        return false;
    }
}
