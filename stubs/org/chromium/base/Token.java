// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

import android.content.SharedPreferences;

public class Token {
    public static SharedPreferences sharedPreferences;
}
