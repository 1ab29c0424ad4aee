/*
 * Gives a registering plugin the application context and the SDK network config.
 */
package app.sdk.core;

import android.content.Context;

public interface InitContext {

    NetworkConfig getNetworkConfig();

    Context getContext();
}
