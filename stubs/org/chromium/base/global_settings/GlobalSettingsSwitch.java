// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

import java.util.Map;

public interface GlobalSettingsSwitch {
    String get(int p0);
    Map getModified();
    boolean isAccessible(int p0, String p1);
    boolean set(int p0, String p1);
}
