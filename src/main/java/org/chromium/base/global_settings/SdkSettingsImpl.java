/*
 * Backend that delegates every operation straight to the SdkGlobalSettings.Interface given at
 * construction, so reads, writes, access checks and the modified map all come from that interface.
 * Unlike the Java and native backends, this class doesn't call dispatchChange itself after a
 * write.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class SdkSettingsImpl implements GlobalSettingsSwitch {
    private final SdkGlobalSettings.Interface sdkSettings;

    SdkSettingsImpl( SdkGlobalSettings.Interface sdkSettingsInterface ) {
        Log.d( "GlobalSettingsSwitcher", "core direct use sdk impl" );
        this.sdkSettings = sdkSettingsInterface;
    }

    @Override
    public final String get( int i ) {
        return this.sdkSettings.get( i );
    }

    @Override
    public final Map getModified() {
        // This map is what enableNativeProxy flattens and pushes when switching away from this
        // backend.
        return this.sdkSettings.getModified();
    }

    @Override
    public final boolean isAccessible( int settingId, String settingValue ) {
        return this.sdkSettings.isAccessible( settingId, settingValue );
    }

    @Override
    public final boolean set( int settingId, String value ) {
        return this.sdkSettings.set( settingId, value );
    }
}
