/*
 * Routes SDK setting calls to GlobalSettingsImpl by name: the SDK id indexes the SDK key array,
 * and SettingKeyIndex.indexOf turns that key into a core id.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class KeyMapSettingsBridge implements SdkGlobalSettings.Interface {

    KeyMapSettingsBridge() {
        Log.d("GlobalSettingsSwitcher", "sdk switch to core(use KeyMap)");
    }

    @Override
    public String get(int sdkId) {
        // sdkId must be a valid index into the SDK key array. A key the core lacks gives a
        // negative id, which is logged and read as an empty string.
        String key = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int id = SettingKeyIndex.indexOf(key);
        if (id < 0) {
            Log.e("GlobalSettingsSwitcher", "\"" + key + "\" not found in core");
        }

        return id >= 0 ? GlobalSettingsImpl.getSetting(id) : "";
    }

    @Override
    public boolean set(int sdkId, String value) {
        String key = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int id = SettingKeyIndex.indexOf(key);
        if (id < 0) {
            Log.e("GlobalSettingsSwitcher", "\"" + key + "\" not found in core");
        }

        // A key unknown to the core is never written, and the call reports false.
        return id >= 0 ? GlobalSettingsImpl.setSetting(id, value) : false;
    }

    @Override
    public boolean isAccessible(int sdkId, String writerRole) {
        String key = SdkGlobalSettings.getSdkSettingKeys()[sdkId];
        int id = SettingKeyIndex.indexOf(key);
        if (id < 0) {
            Log.e("GlobalSettingsSwitcher", "\"" + key + "\" not found in core");
        }

        return id >= 0 ? GlobalSettingsImpl.isAccessible(id, writerRole) : false;
    }

    /**
     * Unsupported here: asserts when assertions are on, else returns null.
     */
    @Override
    public Map getModified() {
        assert false: "should not call in sdkBridge1";
        return null;
    }
}
