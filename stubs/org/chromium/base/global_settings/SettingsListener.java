// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

public class SettingsListener {
    public void onSettingChanged(int p0, String p1) {}
}
