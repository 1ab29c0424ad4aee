/*
 * Forwards SDK setting reads, writes and access checks to GlobalSettingsImpl with the id
 * unchanged, so SDK ids and core ids must refer to the same settings.
 */
package org.chromium.base.global_settings;

import com.uc.webview.base.Log;
import com.uc.webview.base.SdkGlobalSettings;

import java.util.Map;

final class IdSettingsBridge implements SdkGlobalSettings.Interface {

    IdSettingsBridge() {
        Log.d("GlobalSettingsSwitcher", "sdk switch to core(use id)");
    }

    @Override
    public String get(int id) {
        return GlobalSettingsImpl.getSetting(id);
    }

    @Override
    public boolean set(int id, String value) {
        return GlobalSettingsImpl.setSetting(id, value);
    }

    @Override
    public boolean isAccessible(int id, String writerRole) {
        return GlobalSettingsImpl.isAccessible(id, writerRole);
    }

    /**
     * Unsupported here: fails the assertion when assertions are enabled, otherwise returns null.
     */
    @Override
    public Map getModified() {
        assert false: "should not call in sdkBridge2";
        return null;
    }
}
