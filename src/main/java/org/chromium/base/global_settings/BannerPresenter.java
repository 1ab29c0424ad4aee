/*
 * Picks how SDK global settings reach the core: a compatible build gets an id bridge wrapped in
 * SdkSettingsImpl, while any other build registers a key-mapped source and gets null.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

abstract class BannerPresenter {
    /**
     * Computed once at class load by testing whether the fixed string ends with the SDK's unique
     * id.
     */
    private static final boolean compatible = "7560646cef766f1a0630a25c3e24ff0598683019".endsWith(SdkGlobalSettings.getUniqueId());

    static GlobalSettingsSwitch createSwitcher() {
        Log.i("GlobalSettingsSwitcher", "CoreAndSdkCompatible: " + compatible);
        if (compatible) {
            SdkGlobalSettings.Interface sdkBridge = SdkGlobalSettings.switchToCore(new IdSettingsBridge());
            return new SdkSettingsImpl(sdkBridge);
        } else {
            SdkGlobalSettings.Interface sdkBridge = SdkGlobalSettings.switchToCore(new KeyMapSettingsBridge());
            SdkSourceHolder.setSdkSource(new SdkSettingsProvider(sdkBridge));
            return null;
        }
    }
}
