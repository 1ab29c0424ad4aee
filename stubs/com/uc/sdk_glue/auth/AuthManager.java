// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue.auth;

import android.content.Context;

public class AuthManager {
    public static void checkAuthorization(Context p0, String[] p1) {}
    public static void checkCompatibility(String p0, String p1) {}
    public static void init(Context p0) {}
    public static void prepare() {}
}
