package app.sdk.core;

import okhttp3.OkHttpClient;

/**
 * Plugins receive this through InitContext. SdkInitializer supplies the implementation.
 */
public interface NetworkConfig {

    // get network client
    /**
     * Create a network client builder with given settings
     *
     * @return OkHttp client builder
     */
    OkHttpClient.Builder createClientBuilder(boolean needProxy, boolean needCookies);

    HandlerConfig getHandlerConfig();

    interface ChangeListener {
      void onChanged(boolean isCurrent);
    }
}
