// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

public class StatsRecord {
    public int byteCount;
    public int cacheCount;
    public int errorCount;
    public int extraCount;
    public int requestCount;
    public int successCount;
    public int timeCount;
    public void commit() {}
}
