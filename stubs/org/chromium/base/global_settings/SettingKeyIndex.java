// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.global_settings;

public class SettingKeyIndex {
    public static Object[] keys;
    public static String[] names;
    public static int indexOf(String p0) { return 0; }
}
