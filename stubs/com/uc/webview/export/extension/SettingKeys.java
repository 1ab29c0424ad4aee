// Stand-in for the UC WebView SDK's global switch names (UC browser engine, not served).
package com.uc.webview.export.extension;

public class SettingKeys {

    public static final String UCCookieType = "u4xr_cookie_type";
    public static final String CachePageNumber = "CachePageNumber";
    public static final String EnableSameSiteCookieDegradation = "enable_same_site_cookie_degradation";
}
