// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

import java.util.Map;

public class SettingsSnapshot {
    public String[] keys;
    public Map modified;
}
