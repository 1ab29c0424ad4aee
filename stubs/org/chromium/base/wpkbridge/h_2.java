// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.wpkbridge;

import android.webkit.ValueCallback;
import java.util.Map;
import org.json.JSONObject;

public class h_2 {
    public static void a(Map p0) {}
    public static void a(int p0, ValueCallback p1) {}
    public static void a(int p0, Map p1) {}
    public static void a(int p0, JSONObject p1) {}
}
