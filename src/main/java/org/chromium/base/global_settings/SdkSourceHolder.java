/*
 * Holds the SDK source that JavaSettingsImpl imports from when constructed. It must be set before
 * that store is created, and the store clears it afterwards.
 */
package org.chromium.base.global_settings;

public abstract class SdkSourceHolder {
    static SdkSettingsSource sdkSource;

    public static void setSdkSource( SdkSettingsSource sdkSettingsProvider ) {
        sdkSource = sdkSettingsProvider;
    }
}
