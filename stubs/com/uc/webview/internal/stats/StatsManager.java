// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.stats;

import java.util.Map;

public class StatsManager {
    public static void commit(String p0, Map p1) {}
    public static void commitOnAppropriateTime() {}
    public static void timeToCommit() {}
}
