// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base;

import java.util.Map;

public class SdkGlobalSettings {
    public static String[] getSdkSettingKeys() { return null; }
    public static String getUniqueId() { return null; }
    public static boolean isAccessible(String p0, Object p1) { return false; }
    public static com.uc.webview.base.SdkGlobalSettings.Interface switchToCore(Object p0) { return null; }

    public interface Interface {
        String get(int p0);
        Map getModified();
        boolean isAccessible(int p0, String p1);
        boolean set(int p0, String p1);
    }
}
