/*
 * Supplies JavaSettingsImpl with a one-time snapshot of the SDK's setting key names and modified
 * values, taken from an SdkGlobalSettings.Interface.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.SdkGlobalSettings;

final class SdkSettingsProvider implements SdkSettingsSource {
    SdkGlobalSettings.Interface sdkSettings;

    SdkSettingsProvider( SdkGlobalSettings.Interface sdkSettingsInterface ) {
        this.sdkSettings = sdkSettingsInterface;
    }

    // Takes the SDK's keys and modified values once; later calls get an empty snapshot.
    public final SettingsSnapshot createSnapshot() {
        SettingsSnapshot settingsSnapshot = new SettingsSnapshot();
        SdkGlobalSettings.Interface source = this.sdkSettings;
        if( source != null ) {
            settingsSnapshot.keys = SdkGlobalSettings.getSdkSettingKeys();
            settingsSnapshot.modified = source.getModified();
            // Dropping the reference makes the source one-shot. A later call returns a snapshot
            // whose keys and modified are never assigned here, and syncFromSdk skips a null
            // modified map.
            this.sdkSettings = null;
        }
        return settingsSnapshot;
    }
}
