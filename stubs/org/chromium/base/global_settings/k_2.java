// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

import com.uc.webkit.impl.GlobalSettingsListener;

public class k_2 {
    public static void b(GlobalSettingsListener p0) {}
}
