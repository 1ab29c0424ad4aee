// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.wpkbridge;

import android.webkit.ValueCallback;
import java.util.HashMap;
import org.json.JSONObject;

public class WpkConfig {
    public static JSONObject getConfigJson() { return null; }
    public static ValueCallback getRecordCallback(String p0) { return null; }
    public static void uploadFile(String p0, HashMap p1, JSONObject p2, String p3) {}
}
